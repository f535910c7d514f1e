/*
 * Reports every change of its text to search listeners and lets Escape clear the text. A document
 * listener turns each insert, removal or attribute change into a call carrying the whole current
 * text. The key listener clears the field, which already reports the empty text through that path.
 * It then tells the cross button listeners with an action whose command is "clear".
 */
package com.calnobex.commons.gui.ctable.quicksearch;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The text field of a quick search: tells its listeners of each change of the text; Escape clears it
 * and tells the cross button's listeners.
 */
public class QuickSearchTextField extends SearchFieldWithPopup {

    /**
     * Copy-on-write lists let a listener add or remove listeners while it is being notified,
     * without a ConcurrentModificationException.
     */
    private final List<SearchFieldListener> searchFieldListeners = new CopyOnWriteArrayList<>();
    private final List<ActionListener> crossButtonListeners = new CopyOnWriteArrayList<>();

    public QuickSearchTextField() {
        // The field is 20 columns wide.
        super(20);
        getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                fireChanged();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                fireChanged();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                // Attribute changes also report, with the text itself unchanged.
                fireChanged();
            }
        });
        addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    // Clearing comes before the cross button listeners run, so they see an empty
                    // field. If there was text, the search listeners hear the empty text first; an
                    // already empty field fires no document event.
                    clear();
                    ActionEvent event = new ActionEvent(QuickSearchTextField.this, ActionEvent.ACTION_PERFORMED, "clear");
                    crossButtonListeners.forEach(l -> l.actionPerformed(event));
                }
            }
        });
    }

    private void fireChanged() {
        // Read once, so every listener gets the same text.
        String text = getText();
        searchFieldListeners.forEach(l -> l.searchTextChanged(text));
    }

    public void clear() {
        setText("");
    }

    public void addSearchFieldListener(SearchFieldListener listener) {
        searchFieldListeners.add(listener);
    }

    public void removeSearchFieldListener(SearchFieldListener listener) {
        searchFieldListeners.remove(listener);
    }

    public void addCrossButtonListener(ActionListener listener) {
        crossButtonListeners.add(listener);
    }
}

/*
 * Caps the typed length with a document filter, and after each insert or removal in the editor
 * refills the combo's model from a supplier. The filling flag is shared by setText and suggest, so
 * their own text and model changes start no new round of suggestions. The refill runs later on the
 * event thread and then opens the popup.
 */
package com.calnobex.commons.application.gui.combobox;

import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.localization.stringkey.StringKey;

import java.awt.Color;
import java.util.Collections;
import java.util.function.Supplier;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * An editable combo box: the user types a text (at most the length given), and the suggestions that hold
 * what is typed (at most the count given) drop down to choose from. The key's text is the field's tool tip;
 * an error marks the field's border red.
 */
public class SuggestComboBox extends JComboBox<String> {

    private final JTextField field;
    private final int maxSuggestions;
    private StringKey key;
    private Supplier<? extends java.util.Collection<String>> suggestions = Collections::emptyList;
    /**
     * The default lower-cases the suggestion, and suggest passes the typed text already
     * lower-cased, so "Ab" matches "xaBy"; a replacement predicate also receives the lower-cased
     * typed text.
     */
    private java.util.function.BiPredicate<String, String> suggestPredicate = (suggestion, typed) -> suggestion.toLowerCase().contains(typed);
    /**
     * True while this class changes the text or the model itself, telling suggest to ignore the
     * document events those changes fire.
     */
    private boolean filling;

    public SuggestComboBox(StringKey key) {
        this(key, 0, Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public SuggestComboBox(StringKey key, int arc, int maxSuggestions, int maxLength) {
        super(new DefaultComboBoxModel<>());
        this.maxSuggestions = maxSuggestions;
        setEditable(true);
        field = (JTextField) getEditor().getEditorComponent();
        ((AbstractDocument) field.getDocument()).setDocumentFilter(new DocumentFilter() {
            @Override
            public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr) throws BadLocationException {
                replace(fb, offset, 0, text, attr);
            }

            @Override
            public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
                // Room is the limit minus the length left after the replaced part is removed: with
                // limit 10, a document of 8 and 2 replaced, room is 4, so "abcdef" is cut to
                // "abcd".
                int room = maxLength - (fb.getDocument().getLength() - length);
                if (text != null && text.length() > room) {
                    // Math.max keeps the cut at zero where the document is already over the limit,
                    // so the insert becomes empty instead of substring throwing.
                    text = text.substring(0, Math.max(0, room));
                }
                super.replace(fb, offset, length, text, attrs);
            }
        });
        addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                suggest();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                suggest();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
            }
        });
        setKey(key);
        setError(false);
    }

    public void setKey(StringKey key) {
        this.key = key;
        String text = key != null ? key.getString() : null;
        field.setToolTipText(text == null || text.isEmpty() ? null : text);
    }

    public StringKey getKey() {
        return key;
    }

    public String getText() {
        return field.getText();
    }

    public void setText(String text) {
        // Set before the change so the document events it fires skip suggest; the finally block
        // clears it even if setText throws.
        filling = true;
        try {
            field.setText(text);
        } finally {
            filling = false;
        }
    }

    public void setError(boolean error) {
        Color color = error ? ColorUtil.RED_COLOR : ColorUtil.BORDER_COLOR;
        setBorder(BorderFactory.createLineBorder(color));
    }

    public void addDocumentListener(DocumentListener listener) {
        field.getDocument().addDocumentListener(listener);
    }

    public void setSuggestions(Supplier<? extends java.util.Collection<String>> suggestions) {
        this.suggestions = suggestions;
    }

    /** Sets which suggestions show for the text typed: those the predicate (suggestion, typed text) keeps. */
    public void setSuggestPredicate(java.util.function.BiPredicate<String, String> suggestPredicate) {
        this.suggestPredicate = suggestPredicate;
    }

    /** Fills the drop down with the suggestions that hold the text typed, and shows it. */
    private void suggest() {
        if (filling) {
            return;
        }
        // Deferred because a document may not be changed from inside its own listener
        // notification, and the refill below rewrites the editor text.
        SwingUtilities.invokeLater(() -> {
            String text = getText().toLowerCase();
            DefaultComboBoxModel<String> model = (DefaultComboBoxModel<String>) getModel();
            filling = true;
            try {
                // Saved to be put back at the end, since emptying and refilling the model can
                // change what the editor shows.
                String typed = getText();
                model.removeAllElements();
                int count = 0;
                for (String suggestion : suggestions.get()) {
                    // The cap counts matches only; the loop still walks every suggestion, and the
                    // supplier is called again on each change.
                    if (count < maxSuggestions && suggestPredicate.test(suggestion, text)) {
                        model.addElement(suggestion);
                        count++;
                    }
                }
                field.setText(typed);
            } finally {
                filling = false;
            }
            // Opens the popup only when something matched and something is typed; clearing the
            // field refills the list but shows no popup.
            if (isShowing() && model.getSize() > 0 && !text.isEmpty()) {
                showPopup();
            }
        });
    }
}

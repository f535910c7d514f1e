/*
 * Switches, inside a CardLayout, between a details card supplied by a subclass and a read-only
 * text area holding the page source. The toggle button's item listener picks the card, and
 * setDetailsComponent shows the card that matches the button's current state. Callers reach the
 * button and the text area through the getters, and load the source text with setViewSource.
 */
package com.calnobex.websiteauditor.modules.audit.views;

import com.calnobex.commons.gui.locale.LocalizedPanel;

import javax.swing.AbstractButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;

/**
 * Bottom details panel of a keyword-in-tag factor: the factor's own details, or the page source
 * while the source-code button is selected.
 */
public class PageAuditDetailsHTMLPanelView extends LocalizedPanel {
    private static final String DETAILS = "details";
    private static final String SOURCE = "source";

    /**
     * Selected means the source card is showing, and unselected means the details card is showing.
     */
    private final JToggleButton sourceCodeButton = new JToggleButton("</>");
    private final JTextArea sourceTextArea = new JTextArea();
    private final CardLayout cards = new CardLayout();
    private final JPanel cardPanel = new JPanel(cards);

    public PageAuditDetailsHTMLPanelView() {
        super(new BorderLayout());
        sourceTextArea.setEditable(false);
        // Only the source card is added here; a subclass must call setDetailsComponent for the
        // details card to exist.
        cardPanel.add(new JScrollPane(sourceTextArea), SOURCE);
        add(sourceCodeButton, BorderLayout.NORTH);
        add(cardPanel, BorderLayout.CENTER);
        // Runs on every toggle, whether the click comes from the user or from a programmatic
        // change of the button, and shows the card that matches the new state.
        sourceCodeButton.addItemListener(e -> cards.show(cardPanel, sourceCodeButton.isSelected() ? SOURCE : DETAILS));
    }

    /** Sets the component shown while the source-code button is not selected. */
    protected void setDetailsComponent(Component details) {
        cardPanel.add(details, DETAILS);
        // CardLayout shows the first card added, which is the source card, so the card must be
        // picked again here to match the button; otherwise the source would show while the button
        // is unselected.
        cards.show(cardPanel, sourceCodeButton.isSelected() ? SOURCE : DETAILS);
    }

    public AbstractButton getSourceCodeButton() {
        return sourceCodeButton;
    }

    public JTextArea getSourceTextArea() {
        return sourceTextArea;
    }

    public void setViewSource(String source) {
        sourceTextArea.setText(source);
        // Moves the caret to the start so the area shows the top of the new text instead of
        // wherever the caret ended up after setText.
        sourceTextArea.setCaretPosition(0);
    }
}

package com.calnobex.websiteauditor.views.page;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.htmlparser.htmlelements.HTMLElement;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Rectangle;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

/**
 * The page's source in a page part's pane, with the selected element's text selected in it; a pane's own
 * panel (where it has one) stands under the source.
 */
public class HTMLParameterEditPanelView extends LocalizedPanel {
    private final JTextArea parameterPane = new JTextArea();

    public HTMLParameterEditPanelView(Controller controller, LocalizedPanel editPanel) {
        super(new BorderLayout());
        parameterPane.setEditable(false);
        parameterPane.setLineWrap(true);
        parameterPane.setFont(new Font(Font.MONOSPACED, Font.PLAIN, parameterPane.getFont().getSize()));
        add(new JScrollPane(parameterPane), BorderLayout.CENTER);
        if (editPanel != null) {
            add(editPanel, BorderLayout.SOUTH);
        }
    }

    public JTextComponent getParameterPane() {
        return parameterPane;
    }

    public void setSelection(HTMLElement element) {
        setSelection(element == null ? null : element.getRawStringParameterValue());
    }

    /** Selects the text's first occurrence in the source (case aside) and scrolls to it. */
    public void setSelection(String text) {
        String source = parameterPane.getText();
        int index = text == null || text.trim().isEmpty() ? -1 : source.toLowerCase().indexOf(text.trim().toLowerCase());
        if (index < 0) {
            parameterPane.select(0, 0);
            return;
        }
        parameterPane.requestFocusInWindow();
        parameterPane.select(index, index + text.trim().length());
        try {
            Rectangle rectangle = parameterPane.modelToView(index);
            if (rectangle != null) {
                parameterPane.scrollRectToVisible(rectangle);
            }
        } catch (BadLocationException e) {
            // the text was found in the source, so its place is in it
        }
    }
}

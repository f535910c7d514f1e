package com.calnobex.commons.application.util.search;

import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.mvc.controllers.DialogControllerCreator;

import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;
import java.awt.Component;

/** Asks for the text to find (and, in an editable component, its replacement) over the creator's window. */
public class SearchReplaceDialogHelper {
    private final DialogControllerCreator parent;
    private String lastSearch = "";

    public SearchReplaceDialogHelper(DialogControllerCreator parent) {
        this.parent = parent;
    }

    /** Selects the next occurrence after the caret, wrapping to the start; in an editable component replaces all. */
    public void showSearchDialog(JTextComponent component) {
        Component owner = parent instanceof Controller ? ((Controller) parent).getContainer() : component;
        String search = (String) JOptionPane.showInputDialog(owner, "Find:", null, JOptionPane.PLAIN_MESSAGE, null, null, lastSearch);
        if (search == null || search.isEmpty()) {
            return;
        }
        lastSearch = search;
        String text = component.getText();
        if (component.isEditable()) {
            String replacement = JOptionPane.showInputDialog(owner, "Replace with:", search);
            if (replacement != null) {
                component.setText(text.replace(search, replacement));
                return;
            }
        }
        int index = text.indexOf(search, component.getSelectionEnd());
        if (index < 0) {
            index = text.indexOf(search);
        }
        if (index >= 0) {
            component.select(index, index + search.length());
        }
    }
}

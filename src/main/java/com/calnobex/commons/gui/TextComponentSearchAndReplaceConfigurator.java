/*
 * Binds the platform's find shortcut on a text component to opening the helper's search dialog for
 * that component.
 */
package com.calnobex.commons.gui;

import com.calnobex.commons.application.util.search.SearchReplaceDialogHelper;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

/** Binds the find-and-replace shortcut (Ctrl/Cmd+F) of a text component to a search dialog. */
public final class TextComponentSearchAndReplaceConfigurator {
    private static final String ACTION_KEY = "searchAndReplace";

    private TextComponentSearchAndReplaceConfigurator() {
    }

    public static void configure(SearchReplaceDialogHelper helper, JTextComponent component) {
        // The menu shortcut mask is Ctrl on Windows and Linux and Cmd on macOS.
        KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
        // getInputMap() without arguments is the focused-component map, so the shortcut works only
        // while this component has focus.
        component.getInputMap().put(keyStroke, ACTION_KEY);
        // Configuring the same component again replaces the action under the same key.
        component.getActionMap().put(ACTION_KEY, new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                helper.showSearchDialog(component);
            }
        });
    }
}

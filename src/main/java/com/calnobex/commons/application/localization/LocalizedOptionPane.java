package com.calnobex.commons.application.localization;

import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneIconStringKeySet;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.localization.IStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Message and question boxes whose texts come from string keys.
 */
public final class LocalizedOptionPane {

    private LocalizedOptionPane() {
    }

    public static int showConfirmDialog(Component parent, BundleOptionPaneStringKeySet keys, int optionType) {
        return showConfirmDialog(parent, keys, optionType, messageType(keys));
    }

    public static int showConfirmDialog(Component parent, BundleOptionPaneStringKeySet keys, int optionType, int messageType) {
        return JOptionPane.showConfirmDialog(parent, message(keys), null, optionType, messageType);
    }

    /** Asks with the given buttons; returns the index of the one pressed, or CLOSED_OPTION. */
    public static int showConfirmDialog(Component parent, BundleOptionPaneStringKeySet keys, int optionType, StringKey[] options) {
        String[] texts = new String[options.length];
        for (int i = 0; i < options.length; i++) {
            texts[i] = options[i].getString();
        }
        return JOptionPane.showOptionDialog(parent, message(keys), null, optionType, messageType(keys), null, texts, texts.length > 0 ? texts[0] : null);
    }

    /** Asks a yes/no question; true when the answer is yes. */
    public static boolean showYesNoOptionDialog(Component parent, BundleOptionPaneStringKeySet keys, int messageType) {
        return JOptionPane.showConfirmDialog(parent, message(keys), null, JOptionPane.YES_NO_OPTION, messageType) == JOptionPane.YES_OPTION;
    }

    public static void showMessageDialog(Component parent, BundleOptionPaneStringKeySet keys) {
        JOptionPane.showMessageDialog(parent, message(keys));
    }

    private static String message(BundleOptionPaneStringKeySet keys) {
        IStringKey message = keys.getMessage();
        return message != null ? message.getString() : null;
    }

    private static int messageType(BundleOptionPaneStringKeySet keys) {
        return keys instanceof BundleOptionPaneIconStringKeySet ? JOptionPane.QUESTION_MESSAGE : JOptionPane.PLAIN_MESSAGE;
    }
}

package com.calnobex.commons.application.views;

import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.localization.IStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.WindowController;
import com.calnobex.commons.mvc.controllers.WindowControllerProvider;

import java.awt.Window;

import javax.swing.JOptionPane;

/**
 * Shows message boxes over the window of the controller that asks for them.
 */
public final class MessageDialogProvider {

    private MessageDialogProvider() {
    }

    /** Shows the message (a text or a component) with the given title and message type. */
    public static void showMessageDialog(WindowControllerProvider controller, Object message, StringKey titleKey, int messageType) {
        JOptionPane.showMessageDialog(getWindow(controller), message, titleKey != null ? titleKey.getString() : null, messageType);
    }

    public static void showMessageDialog(WindowControllerProvider controller, BundleOptionPaneStringKeySet keys, int messageType) {
        IStringKey message = keys.getMessage();
        JOptionPane.showMessageDialog(getWindow(controller), message != null ? message.getString() : null, null, messageType);
    }

    /** Shows the error message of the keys. */
    public static void showErrorMessageDialog(WindowControllerProvider controller, BundleOptionPaneStringKeySet keys) {
        showMessageDialog(controller, keys, JOptionPane.ERROR_MESSAGE);
    }

    /** Asks the question of the keys with the given options; @return the option chosen (a JOptionPane option) */
    public static int showConfirmDialog(WindowControllerProvider controller, BundleOptionPaneStringKeySet keys, int optionType) {
        IStringKey message = keys.getMessage();
        return JOptionPane.showConfirmDialog(getWindow(controller), message != null ? message.getString() : null, null, optionType);
    }

    /** Tells that an expected failure (a file that can't be written, a lost connection) happened, and why. */
    public static void showHandleExpectedExceptionDialog(WindowControllerProvider controller, BundleOptionPaneStringKeySet keys, Throwable exception) {
        IStringKey message = keys.getMessage();
        String text = message != null ? message.getString() : null;
        String reason = exception != null ? String.valueOf(exception.getMessage()) : null;
        JOptionPane.showMessageDialog(getWindow(controller), text == null || text.isEmpty() ? reason : text + "\n" + reason, null,
                JOptionPane.ERROR_MESSAGE);
    }

    private static Window getWindow(WindowControllerProvider controller) {
        WindowController windowController = controller != null ? controller.getWindowController() : null;
        return windowController != null ? windowController.getWindowView() : null;
    }
}

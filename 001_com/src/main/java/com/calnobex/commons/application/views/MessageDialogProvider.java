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

    private static Window getWindow(WindowControllerProvider controller) {
        WindowController windowController = controller != null ? controller.getWindowController() : null;
        return windowController != null ? windowController.getWindowView() : null;
    }
}

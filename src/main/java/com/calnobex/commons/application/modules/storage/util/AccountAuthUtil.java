/*
 * Stand-in for signing in to the online storages (the cloud storage, Dropbox), sign-in services that
 * can't be had here: no account is ever signed in, and the user is told so.
 */
package com.calnobex.commons.application.modules.storage.util;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.model.projectlocation.StorageType;
import com.calnobex.commons.mvc.controllers.Controller;

import java.awt.GraphicsEnvironment;

import javax.swing.JOptionPane;

public final class AccountAuthUtil {

    private AccountAuthUtil() {
    }

    /** Asks the user to sign in to the storage: signing in is not available, so false (not signed in). */
    public static boolean showAuth(Controller controller, StorageType storageType) {
        if (!GraphicsEnvironment.isHeadless()) {
            JOptionPane.showMessageDialog(controller != null ? controller.getContainer() : null,
                    new StringKey("Signing in to an online storage is not available").getString() + ": " + storageType,
                    null, JOptionPane.INFORMATION_MESSAGE);
        }
        return false;
    }

    /** Signs in to the storage where no account of it is signed in yet: none ever is, so false. */
    public static boolean showAuthIfNeeded(Controller controller, StorageType storageType) {
        return showAuth(controller, storageType);
    }
}

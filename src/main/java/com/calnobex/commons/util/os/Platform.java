package com.calnobex.commons.util.os;

import java.awt.Desktop;
import java.net.URI;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * What the program asks of the operating system.
 */
public final class Platform {

    private static final Logger LOG = LoggerFactory.getLogger(Platform.class);

    private Platform() {
    }

    /** The value of the environment variable, or the default where it is not set. */
    public static String getEnviromentVariable(String name, String defaultValue) {
        String value = name == null || name.isEmpty() ? null : System.getenv(name);
        return value == null || value.isEmpty() ? defaultValue : value;
    }

    public static boolean isOSX() {
        return System.getProperty("os.name", "").toLowerCase().startsWith("mac");
    }

    /**
     * Opens the address in the system's web browser.
     *
     * @return whether the browser was asked to open it
     */
    public static boolean openURL(String url) {
        if (url == null || url.isEmpty()) {
            return false;
        }
        try {
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                Desktop.getDesktop().browse(new URI(url));
                return true;
            }
        } catch (Exception e) {
            LOG.warn("cannot open {}", url, e);
        }
        return false;
    }

    /** Opens the URL in the system's web browser. */
    public static boolean openURL(com.calnobex.commons.util.UnicodeURL url) {
        return url != null && openURL(url.toAsciiString());
    }

    /**
     * The key stroke of a description such as "ctrl C" (see {@link javax.swing.KeyStroke#getKeyStroke(String)});
     * on macOS the ctrl modifier is the command key.
     */
    /** Opens the file's folder in the system's file manager. @return whether it could be opened */
    public static boolean openFolderAndSelectFile(java.io.File file) {
        java.io.File folder = file.isDirectory() ? file : file.getAbsoluteFile().getParentFile();
        try {
            if (java.awt.Desktop.isDesktopSupported() && java.awt.Desktop.getDesktop().isSupported(java.awt.Desktop.Action.OPEN)) {
                java.awt.Desktop.getDesktop().open(folder);
                return true;
            }
        } catch (java.io.IOException | RuntimeException e) {
            return false;
        }
        return false;
    }

    public static javax.swing.KeyStroke getKeyStroke(String description) {
        if (description == null || description.trim().isEmpty()) {
            return null;
        }
        String text = isOSX() ? description.replace("ctrl", "meta") : description;
        return javax.swing.KeyStroke.getKeyStroke(text);
    }
}

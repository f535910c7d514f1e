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
    public static javax.swing.KeyStroke getKeyStroke(String description) {
        if (description == null || description.trim().isEmpty()) {
            return null;
        }
        String text = isOSX() ? description.replace("ctrl", "meta") : description;
        return javax.swing.KeyStroke.getKeyStroke(text);
    }
}

package com.calnobex.commons.util;

/** Names of exported files. */
public final class ExportUtil {

    private ExportUtil() {
    }

    /** @return the URL as a part of a file name: its host and path, with the characters files can't hold replaced */
    public static String formatUrl(UnicodeURL url) {
        String text = url == null ? "" : url.toUnicodeString();
        int scheme = text.indexOf("://");
        if (scheme >= 0) {
            text = text.substring(scheme + 3);
        }
        if (text.endsWith("/")) {
            text = text.substring(0, text.length() - 1);
        }
        return text.replaceAll("[\\\\/:*?\"<>|\\s]+", "_");
    }
}

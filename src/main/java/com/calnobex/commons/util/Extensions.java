package com.calnobex.commons.util;

import java.util.regex.Pattern;

/**
 * The file extensions of web pages, and patterns that tell them in paths.
 */
public final class Extensions {

    public static final String[] HTML_EXTENTIONS = {
            "html", "htm", "xhtml", "shtml", "php", "php3", "php4", "php5", "asp", "aspx", "jsp", "jspx", "cfm", "cgi", "pl"};

    private Extensions() {
    }

    /**
     * @return one pattern per extension (a "*" in it matches any characters) that matches a path ending
     *         with a dot and that extension, in any case
     */
    public static Pattern[] createExtensionPatterns(String[] extensions) {
        Pattern[] patterns = new Pattern[extensions.length];
        for (int i = 0; i < extensions.length; i++) {
            String extension = extensions[i].trim().replaceFirst("^\\.+", "");
            String regex = Pattern.quote(extension).replace("*", "\\E.*\\Q");
            patterns[i] = Pattern.compile(".*\\." + regex + "$", Pattern.CASE_INSENSITIVE);
        }
        return patterns;
    }
}

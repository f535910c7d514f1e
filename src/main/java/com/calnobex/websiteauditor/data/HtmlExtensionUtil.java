package com.calnobex.websiteauditor.data;

import com.calnobex.commons.util.Extensions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The file extensions whose URLs the crawler takes for pages.
 */
public final class HtmlExtensionUtil {

    public static final List<String> DEFAULT_HTML_EXTENSIONS = Collections.unmodifiableList(Arrays.asList(Extensions.HTML_EXTENTIONS));

    private HtmlExtensionUtil() {
    }

    /**
     * @return the extensions written in the text (separated by spaces, commas or semicolons), in lower
     *         case, without leading dots, each once
     */
    public static List<String> format(String text) {
        List<String> extensions = new ArrayList<>();
        if (text != null) {
            for (String part : text.split("[\\s,;]+")) {
                String extension = part.trim().replaceFirst("^\\.+", "").toLowerCase(Locale.ENGLISH);
                if (!extension.isEmpty() && !extensions.contains(extension)) {
                    extensions.add(extension);
                }
            }
        }
        return extensions;
    }
}

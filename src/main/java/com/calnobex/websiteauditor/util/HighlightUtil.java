package com.calnobex.websiteauditor.util;

import com.calnobex.commons.util.HtmlUtil;

import java.util.Collection;

/** Marks the keyword phrases in a text shown to the user. */
public final class HighlightUtil {

    private HighlightUtil() {
    }

    /** @return the text with each of the phrases (whole words, any case) set in bold */
    public static String highlightBold(String text, Collection<String> phrases) {
        return HtmlUtil.highlight(text, phrases);
    }
}

package com.calnobex.commons.util;

import java.util.ArrayList;
import java.util.List;

/** Splits keywords and texts into words. */
public final class KeywordUtil {

    private KeywordUtil() {
    }

    /** @return the words of the text: its runs of letters and digits (apostrophes and hyphens kept inside a word) */
    public static List<String> splitToWords(String text) {
        List<String> words = new ArrayList<>();
        if (text == null) {
            return words;
        }
        for (String word : text.split("[^\\p{L}\\p{N}'\\-]+")) {
            String trimmed = word.replaceAll("^['\\-]+|['\\-]+$", "");
            if (!trimmed.isEmpty()) {
                words.add(trimmed);
            }
        }
        return words;
    }
}

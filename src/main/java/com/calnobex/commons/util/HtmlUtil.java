package com.calnobex.commons.util;

import org.htmlparser.Tag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** HTML helpers. */
public final class HtmlUtil {
    private static final Set<String> TEXT_FORMATTING_TAGS = new HashSet<>(Arrays.asList(
            "a", "abbr", "acronym", "b", "big", "cite", "code", "dfn", "em", "font", "i", "kbd", "mark",
            "q", "s", "samp", "small", "span", "strike", "strong", "sub", "sup", "tt", "u", "var"));

    private HtmlUtil() {
    }

    /** Whether the tag formats text inside a line (bold, a link...) rather than breaking it into blocks. */
    public static boolean isTextFormattingTag(Tag tag) {
        String name = tag.getTagName();
        return name != null && TEXT_FORMATTING_TAGS.contains(name.toLowerCase(Locale.ENGLISH));
    }

    /**
     * The text with each occurrence of the words (whole words, any case) set in bold; longer words are
     * matched first, so a phrase wins over a word it holds.
     */
    public static String highlight(String text, Collection<String> words) {
        if (text == null || words == null || words.isEmpty()) {
            return text;
        }
        List<String> sorted = new ArrayList<>();
        for (String word : words) {
            if (word != null && !word.trim().isEmpty()) {
                sorted.add(word.trim());
            }
        }
        if (sorted.isEmpty()) {
            return text;
        }
        sorted.sort((a, b) -> b.length() - a.length());
        StringBuilder alternatives = new StringBuilder();
        for (String word : sorted) {
            alternatives.append(alternatives.length() == 0 ? "" : "|").append(Pattern.quote(word));
        }
        Matcher matcher = Pattern.compile("(?<![\\p{L}\\p{N}])(?:" + alternatives + ")(?![\\p{L}\\p{N}])",
                Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE).matcher(text);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(result, Matcher.quoteReplacement("<b>" + matcher.group() + "</b>"));
        }
        matcher.appendTail(result);
        return result.toString();
    }
}

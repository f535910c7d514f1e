/*
 * Keeps a URL and its text in one string and splits them apart again on read; a null part inside
 * the pair is written as an empty part.
 */
package com.calnobex.commons.application.data.type;

import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.util.Pair;
import com.calnobex.commons.util.UnicodeURL;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

/**
 * A link target with its text: a URL and a string, stored as the URL, a line break and the string.
 */
public class PairUrlStringType extends ElementalType<Pair<UnicodeURL, String>> {

    private static final String description = "";

    public static final PairUrlStringType TYPE = new PairUrlStringType();

    @Override
    @NotNull
    public String getDescription() {
        return description;
    }

    @Override
    public String serialize(Pair<UnicodeURL, String> value) throws IOException {
        if (value == null) {
            return null;
        }
        // A null URL is written as an empty part, which deserialize turns back into null.
        String url = value.getA() == null ? "" : value.getA().toString();
        // A null text is written as empty and reads back as an empty string, not as null.
        String text = value.getB() == null ? "" : value.getB();
        return url + '\n' + text;
    }

    @Override
    public Pair<UnicodeURL, String> deserialize(String str) throws IOException {
        if (str == null) {
            return null;
        }
        // Only the first newline separates the two parts, so a text with line breaks keeps them: a
        // stored "U\nfirst\nsecond" gives the URL U and the text "first\nsecond".
        int separator = str.indexOf('\n');
        // With no newline, the whole string is the URL and the text is empty.
        String url = separator < 0 ? str : str.substring(0, separator);
        String text = separator < 0 ? "" : str.substring(separator + 1);
        return Pair.create(url.isEmpty() ? null : new UnicodeURL(url), text);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public Class<Pair<UnicodeURL, String>> getFieldClass() {
        return (Class) Pair.class;
    }
}

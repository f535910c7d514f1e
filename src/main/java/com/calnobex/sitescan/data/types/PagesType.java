/*
 * Converts a list of UnicodeURL pages to and from one stored string. serialize joins each URL's
 * ASCII form with newlines, and deserialize splits on newlines and parses each line back. An empty
 * list and an empty string therefore map to each other, and a null string reads back as an empty
 * list.
 */
package com.calnobex.sitescan.data.types;

import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.util.UnicodeURL;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Stores a list of page URLs, one ASCII URL a line.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class PagesType extends ElementalType<List> {

    public static final PagesType TYPE = new PagesType();

    @Override
    @NotNull
    public String getDescription() {
        return "Pages";
    }

    @Override
    public Class<List> getFieldClass() {
        return List.class;
    }

    @Override
    public String serialize(List value) throws IOException {
        // A null list stays null rather than becoming an empty string.
        if (value == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (Object url : value) {
            // The separator goes only between entries, so [a, b] becomes "a\nb" with no trailing
            // newline.
            if (builder.length() > 0) {
                builder.append('\n');
            }
            // Each element must be a UnicodeURL; any other element makes this cast throw
            // ClassCastException.
            builder.append(((UnicodeURL) url).toAsciiString());
        }
        return builder.toString();
    }

    @Override
    public List deserialize(String str) throws IOException {
        List<UnicodeURL> urls = new ArrayList<>();
        // Null and empty input both give an empty, modifiable list, never null.
        if (str == null || str.isEmpty()) {
            return urls;
        }
        for (String line : str.split("\n")) {
            try {
                urls.add(new UnicodeURL(line));
            } catch (MalformedURLException e) {
                // One line that won't parse fails the whole read as an IOException; no partial
                // list is returned.
                throw new IOException(e);
            }
        }
        return urls;
    }
}

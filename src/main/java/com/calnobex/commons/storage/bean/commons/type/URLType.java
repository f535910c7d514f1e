/*
 * Converts UnicodeURL values to and from the text the storage keeps, with one shared instance,
 * TYPE.
 */
package com.calnobex.commons.storage.bean.commons.type;

import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.util.UnicodeURL;

import java.io.IOException;
import java.net.MalformedURLException;

import org.jetbrains.annotations.NotNull;

/** A URL value, stored as its text. */
public class URLType extends ElementalType<UnicodeURL> {

    public static final URLType TYPE = new URLType();

    @Override
    @NotNull
    public String getDescription() {
        return "URL";
    }

    @Override
    public Class<UnicodeURL> getFieldClass() {
        return UnicodeURL.class;
    }

    @Override
    public String serialize(UnicodeURL value) {
        return value == null ? null : value.toString();
    }

    @Override
    public UnicodeURL deserialize(String str) throws IOException {
        // Null and empty text both read back as no URL, so a null value, which serialize writes as
        // null, comes back as null.
        if (str == null || str.isEmpty()) {
            return null;
        }
        try {
            return new UnicodeURL(str);
        } catch (MalformedURLException e) {
            // Malformed stored text comes out as the declared IOException, with the parse error as
            // its cause.
            throw new IOException(e);
        }
    }
}

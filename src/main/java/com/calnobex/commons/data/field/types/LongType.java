/*
 * Converts Long values to and from decimal text; null maps to null and empty text reads as null.
 */
package com.calnobex.commons.data.field.types;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

/**
 * A Long value, stored as its decimal text.
 */
public class LongType extends ElementalType<Long> {

    /**
     * Creating it adds it to the type list, so getType(Long.class) can find it.
     */
    public static final LongType TYPE = new LongType();

    @Override
    @NotNull
    public String getDescription() {
        return "Long";
    }

    @Override
    public Class<Long> getFieldClass() {
        return Long.class;
    }

    @Override
    public String serialize(Long value) throws IOException {
        return value == null ? null : value.toString();
    }

    @Override
    public Long deserialize(String str) throws IOException {
        if (str == null || str.isEmpty()) {
            return null;
        }
        try {
            // " 7 " gives 7; text past the long range throws IOException.
            return Long.valueOf(str.trim());
        } catch (NumberFormatException e) {
            throw new IOException(e);
        }
    }
}

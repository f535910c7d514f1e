/*
 * Converts Integer values to and from decimal text; null maps to null and empty text reads as
 * null.
 */
package com.calnobex.commons.data.field.types;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

/**
 * A Integer value, stored as its decimal text.
 */
public class IntegerType extends ElementalType<Integer> {

    /**
     * Creating it adds it to the type list, so getType(Integer.class) can find it.
     */
    public static final IntegerType TYPE = new IntegerType();

    @Override
    @NotNull
    public String getDescription() {
        return "Integer";
    }

    @Override
    public Class<Integer> getFieldClass() {
        return Integer.class;
    }

    @Override
    public String serialize(Integer value) throws IOException {
        return value == null ? null : value.toString();
    }

    @Override
    public Integer deserialize(String str) throws IOException {
        if (str == null || str.isEmpty()) {
            return null;
        }
        try {
            // "42 " gives 42; out-of-range text like "3000000000" fails to parse and throws
            // IOException.
            return Integer.valueOf(str.trim());
        } catch (NumberFormatException e) {
            throw new IOException(e);
        }
    }
}

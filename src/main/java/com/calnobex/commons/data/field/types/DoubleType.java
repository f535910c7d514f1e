/*
 * Converts Double values to and from decimal text; null maps to null and empty text reads as null.
 */
package com.calnobex.commons.data.field.types;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

/**
 * A Double value, stored as its decimal text.
 */
public class DoubleType extends ElementalType<Double> {

    /**
     * Creating it adds it to the type list, so getType(Double.class) can find it.
     */
    public static final DoubleType TYPE = new DoubleType();

    @Override
    @NotNull
    public String getDescription() {
        return "Double";
    }

    @Override
    public Class<Double> getFieldClass() {
        return Double.class;
    }

    @Override
    public String serialize(Double value) throws IOException {
        return value == null ? null : value.toString();
    }

    @Override
    public Double deserialize(String str) throws IOException {
        if (str == null || str.isEmpty()) {
            return null;
        }
        try {
            // " 2.5 " trims to 2.5; "abc" throws IOException wrapping the parse error.
            return Double.valueOf(str.trim());
        } catch (NumberFormatException e) {
            throw new IOException(e);
        }
    }
}

/*
 * Converts Float values to and from decimal text; null maps to null and empty text reads as null.
 */
package com.calnobex.commons.data.field.types;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

/**
 * A Float value, stored as its decimal text.
 */
public class FloatType extends ElementalType<Float> {

    /**
     * Creating it adds it to the type list, so getType(Float.class) can find it.
     */
    public static final FloatType TYPE = new FloatType();

    @Override
    @NotNull
    public String getDescription() {
        return "Float";
    }

    @Override
    public Class<Float> getFieldClass() {
        return Float.class;
    }

    @Override
    public String serialize(Float value) throws IOException {
        return value == null ? null : value.toString();
    }

    @Override
    public Float deserialize(String str) throws IOException {
        if (str == null || str.isEmpty()) {
            return null;
        }
        try {
            // " 1.5 " trims to 1.5f; "abc" throws IOException wrapping the parse error.
            return Float.valueOf(str.trim());
        } catch (NumberFormatException e) {
            throw new IOException(e);
        }
    }
}

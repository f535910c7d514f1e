/*
 * Passes strings through unchanged in both directions.
 */
package com.calnobex.commons.data.field.types;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

/**
 * A String value, stored as it is.
 */
public class StringType extends ElementalType<String> {

    /**
     * Creating it adds it to the type list, so getType(String.class) can find it.
     */
    public static final StringType TYPE = new StringType();

    @Override
    @NotNull
    public String getDescription() {
        return "String";
    }

    @Override
    public Class<String> getFieldClass() {
        return String.class;
    }

    @Override
    public String serialize(String value) throws IOException {
        return value;
    }

    @Override
    public String deserialize(String str) throws IOException {
        // No trimming, and empty text stays empty rather than becoming null as in the number
        // types.
        return str;
    }
}

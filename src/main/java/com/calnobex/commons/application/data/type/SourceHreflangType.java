/*
 * Converts a SourceHreflang field value to a string and back through ValueTypeJson, where a null
 * value writes as null and a null or empty string reads as null; TYPE holds one shared instance.
 */
package com.calnobex.commons.application.data.type;

import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.factors.data.hreflang.SourceHreflang;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public class SourceHreflangType extends ElementalType<SourceHreflang> {

    private static final String description = "";

    public static final SourceHreflangType TYPE = new SourceHreflangType();

    @Override
    @NotNull
    public String getDescription() {
        return description;
    }

    @Override
    public String serialize(SourceHreflang value) throws IOException {
        return ValueTypeJson.write(value);
    }

    @Override
    public SourceHreflang deserialize(String str) throws IOException {
        return ValueTypeJson.read(str, SourceHreflang.class);
    }

    public Class<SourceHreflang> getFieldClass() {
        return SourceHreflang.class;
    }
}

/*
 * Converts an Hreflang field value to a string and back by handing it to ValueTypeJson.write and
 * ValueTypeJson.read, so null writes as null and a null or empty string reads as null; TYPE holds
 * one shared instance.
 */
package com.calnobex.commons.application.data.type;

import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.factors.data.hreflang.Hreflang;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public class HreflangType extends ElementalType<Hreflang> {

    private static final String description = "";

    public static final HreflangType TYPE = new HreflangType();

    @Override
    @NotNull
    public String getDescription() {
        return description;
    }

    @Override
    public String serialize(Hreflang value) throws IOException {
        return ValueTypeJson.write(value);
    }

    @Override
    public Hreflang deserialize(String str) throws IOException {
        return ValueTypeJson.read(str, Hreflang.class);
    }

    public Class<Hreflang> getFieldClass() {
        return Hreflang.class;
    }
}

/*
 * Converts an Hreflangs field value to a string and back through ValueTypeJson, which writes a
 * Serializable value as prefixed Base64 of its Java serialized form and any other value as JSON of
 * its fields; TYPE holds one shared instance.
 */
package com.calnobex.commons.application.data.type;

import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.factors.data.hreflang.Hreflangs;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public class HreflangsType extends ElementalType<Hreflangs> {

    private static final String description = "";

    public static final HreflangsType TYPE = new HreflangsType();

    @Override
    @NotNull
    public String getDescription() {
        return description;
    }

    @Override
    public String serialize(Hreflangs value) throws IOException {
        return ValueTypeJson.write(value);
    }

    @Override
    public Hreflangs deserialize(String str) throws IOException {
        return ValueTypeJson.read(str, Hreflangs.class);
    }

    public Class<Hreflangs> getFieldClass() {
        return Hreflangs.class;
    }
}

/*
 * Turns StructuredDataMarkup values into JSON text and back through ValueTypeJson, exposed as the
 * field type TYPE.
 */
package com.calnobex.sitescan.data.types;

import com.calnobex.commons.application.data.type.ValueTypeJson;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.factors.data.StructuredDataMarkup;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

/**
 * Stores a page's structured data markup kinds as JSON.
 */
public class StructuredDataMarkupType extends ElementalType<StructuredDataMarkup> {

    public static final StructuredDataMarkupType TYPE = new StructuredDataMarkupType();

    @Override
    @NotNull
    public String getDescription() {
        return "StructuredDataMarkup";
    }

    @Override
    public Class<StructuredDataMarkup> getFieldClass() {
        return StructuredDataMarkup.class;
    }

    @Override
    public String serialize(StructuredDataMarkup value) throws IOException {
        // The stored text is whatever JSON ValueTypeJson writes for this class.
        return ValueTypeJson.write(value);
    }

    @Override
    public StructuredDataMarkup deserialize(String str) throws IOException {
        // Reading asks ValueTypeJson for this class, so the text must be JSON of that shape.
        return ValueTypeJson.read(str, StructuredDataMarkup.class);
    }
}

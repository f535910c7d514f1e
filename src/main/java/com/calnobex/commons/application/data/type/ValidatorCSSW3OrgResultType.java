/*
 * Converts a ValidatorCSSW3OrgResult field value to a string and back through ValueTypeJson; TYPE
 * holds one shared instance.
 */
package com.calnobex.commons.application.data.type;

import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.factors.data.ValidatorCSSW3OrgResult;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public class ValidatorCSSW3OrgResultType extends ElementalType<ValidatorCSSW3OrgResult> {

    private static final String description = "";

    public static final ValidatorCSSW3OrgResultType TYPE = new ValidatorCSSW3OrgResultType();

    @Override
    @NotNull
    public String getDescription() {
        return description;
    }

    @Override
    public String serialize(ValidatorCSSW3OrgResult value) throws IOException {
        // A Serializable result is written in Java's serialized form with a prefix, and any other
        // result as JSON of its fields, whatever their visibility.
        return ValueTypeJson.write(value);
    }

    @Override
    public ValidatorCSSW3OrgResult deserialize(String str) throws IOException {
        return ValueTypeJson.read(str, ValidatorCSSW3OrgResult.class);
    }

    public Class<ValidatorCSSW3OrgResult> getFieldClass() {
        return ValidatorCSSW3OrgResult.class;
    }
}

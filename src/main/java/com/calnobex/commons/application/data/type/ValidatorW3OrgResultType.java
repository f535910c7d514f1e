/*
 * Converts a ValidatorW3OrgResult field value to a string and back through ValueTypeJson; TYPE
 * holds one shared instance.
 */
package com.calnobex.commons.application.data.type;

import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.factors.data.ValidatorW3OrgResult;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public class ValidatorW3OrgResultType extends ElementalType<ValidatorW3OrgResult> {

    private static final String description = "";

    public static final ValidatorW3OrgResultType TYPE = new ValidatorW3OrgResultType();

    @Override
    @NotNull
    public String getDescription() {
        return description;
    }

    @Override
    public String serialize(ValidatorW3OrgResult value) throws IOException {
        return ValueTypeJson.write(value);
    }

    @Override
    public ValidatorW3OrgResult deserialize(String str) throws IOException {
        // On the JSON path, properties that the class has no field for are ignored rather than
        // failing the read.
        return ValueTypeJson.read(str, ValidatorW3OrgResult.class);
    }

    public Class<ValidatorW3OrgResult> getFieldClass() {
        return ValidatorW3OrgResult.class;
    }
}

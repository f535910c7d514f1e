/*
 * Converts a MobileFriendlyResult field value to a string and back through ValueTypeJson; TYPE
 * holds one shared instance.
 */
package com.calnobex.commons.application.data.type;

import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.factors.data.MobileFriendlyResult;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public class MobileFriendlyResultType extends ElementalType<MobileFriendlyResult> {

    private static final String description = "";

    public static final MobileFriendlyResultType TYPE = new MobileFriendlyResultType();

    @Override
    @NotNull
    public String getDescription() {
        return description;
    }

    @Override
    public String serialize(MobileFriendlyResult value) throws IOException {
        return ValueTypeJson.write(value);
    }

    @Override
    public MobileFriendlyResult deserialize(String str) throws IOException {
        // Throws ClassCastException where the stored Java serialized form holds an object of
        // another class, because ValueTypeJson.read casts the result to MobileFriendlyResult.
        return ValueTypeJson.read(str, MobileFriendlyResult.class);
    }

    public Class<MobileFriendlyResult> getFieldClass() {
        return MobileFriendlyResult.class;
    }
}

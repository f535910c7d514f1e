/*
 * An element type for BooleanResult values, written to and read from strings as JSON through
 * ValueTypeJson. TYPE is a shared instance, and the description is an empty string.
 */
package com.calnobex.commons.application.data.type;

import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.factors.data.BooleanResult;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public class BooleanResultType extends ElementalType<BooleanResult> {

    private static final String description = "";

    public static final BooleanResultType TYPE = new BooleanResultType();

    @Override
    @NotNull
    public String getDescription() {
        return description;
    }

    @Override
    public String serialize(BooleanResult value) throws IOException {
        return ValueTypeJson.write(value);
    }

    @Override
    public BooleanResult deserialize(String str) throws IOException {
        // Declared to throw IOException, which ComparisonOperation treats as no match.
        return ValueTypeJson.read(str, BooleanResult.class);
    }

    /**
     * Gives the class of the values this type handles.
     */
    public Class<BooleanResult> getFieldClass() {
        return BooleanResult.class;
    }
}

/*
 * Turns NofollowResult values into strings with ValueTypeJson.write and back with
 * ValueTypeJson.read, so fields of this type keep them as text. TYPE is a shared instance, and the
 * description is an empty string.
 */
package com.calnobex.commons.application.modules.io.searchengine.robots.data;

import com.calnobex.commons.application.data.type.ValueTypeJson;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.io.searchengine.robots.data.NofollowResult;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public class NofollowResultType extends ElementalType<NofollowResult> {

    private static final String description = "";

    public static final NofollowResultType TYPE = new NofollowResultType();

    @Override
    @NotNull
    public String getDescription() {
        return description;
    }

    @Override
    public String serialize(NofollowResult value) throws IOException {
        // The output has to be something deserialize can read back, or stored values will not
        // load.
        return ValueTypeJson.write(value);
    }

    @Override
    public NofollowResult deserialize(String str) throws IOException {
        // Reads the text back as NofollowResult specifically.
        return ValueTypeJson.read(str, NofollowResult.class);
    }

    public Class<NofollowResult> getFieldClass() {
        return NofollowResult.class;
    }
}

/*
 * Turns RobotsResult values into strings with ValueTypeJson.write and back with
 * ValueTypeJson.read, so fields of this type can store them as text. TYPE is a shared instance to
 * refer to, and the description is an empty string.
 */
package com.calnobex.commons.application.modules.io.searchengine.data.fields.types;

import com.calnobex.commons.application.data.type.ValueTypeJson;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.io.searchengine.robots.data.RobotsResult;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public class RobotsResultType extends ElementalType<RobotsResult> {

    private static final String description = "";

    public static final RobotsResultType TYPE = new RobotsResultType();

    @Override
    @NotNull
    public String getDescription() {
        return description;
    }

    @Override
    public String serialize(RobotsResult value) throws IOException {
        // Whatever this writes must be readable by deserialize, or stored values will not load
        // again.
        return ValueTypeJson.write(value);
    }

    @Override
    public RobotsResult deserialize(String str) throws IOException {
        // Asks for RobotsResult explicitly, so the text is read back as that class.
        return ValueTypeJson.read(str, RobotsResult.class);
    }

    public Class<RobotsResult> getFieldClass() {
        return RobotsResult.class;
    }
}

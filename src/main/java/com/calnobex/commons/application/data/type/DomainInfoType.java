/*
 * An element type for DomainInfo values, written to and read from strings as JSON through
 * ValueTypeJson. TYPE is a shared instance, and the description is an empty string.
 */
package com.calnobex.commons.application.data.type;

import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.factors.data.DomainInfo;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public class DomainInfoType extends ElementalType<DomainInfo> {

    private static final String description = "";

    public static final DomainInfoType TYPE = new DomainInfoType();

    @Override
    @NotNull
    public String getDescription() {
        return description;
    }

    @Override
    public String serialize(DomainInfo value) throws IOException {
        return ValueTypeJson.write(value);
    }

    @Override
    public DomainInfo deserialize(String str) throws IOException {
        // Declared to throw IOException, which ComparisonOperation treats as no match.
        return ValueTypeJson.read(str, DomainInfo.class);
    }

    /**
     * Gives the class of the values this type handles.
     */
    public Class<DomainInfo> getFieldClass() {
        return DomainInfo.class;
    }
}

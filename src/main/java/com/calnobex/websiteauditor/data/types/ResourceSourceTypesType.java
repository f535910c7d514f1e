/*
 * Stores an array of ResourceSourceType constants as one string of their names joined by commas,
 * and reads it back in the same order; two constants become their two names with one comma between
 * them.
 */
package com.calnobex.websiteauditor.data.types;

import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.websiteauditor.data.ResourceSourceType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Stores a set of kinds of references to resources, by name.
 */
public class ResourceSourceTypesType extends ElementalType<ResourceSourceType[]> {

    public static final ResourceSourceTypesType TYPE = new ResourceSourceTypesType();

    @Override
    @NotNull
    public String getDescription() {
        return "ResourceSourceTypes";
    }

    @Override
    public Class<ResourceSourceType[]> getFieldClass() {
        return ResourceSourceType[].class;
    }

    @Override
    public String serialize(ResourceSourceType[] value) throws IOException {
        List<String> names = new ArrayList<>();
        for (ResourceSourceType type : value) {
            names.add(type.name());
        }
        return String.join(",", names);
    }

    @Override
    public ResourceSourceType[] deserialize(String str) throws IOException {
        // Null or empty input reads back as an empty array, which matches what serialize writes
        // for an empty array.
        if (str == null || str.isEmpty()) {
            return new ResourceSourceType[0];
        }
        String[] names = str.split(",");
        ResourceSourceType[] types = new ResourceSourceType[names.length];
        for (int i = 0; i < names.length; i++) {
            try {
                // valueOf accepts only an exact constant name, so an unknown, misspelled or
                // space-padded name fails, and that failure comes out as an IOException rather
                // than an unchecked exception.
                types[i] = ResourceSourceType.valueOf(names[i]);
            } catch (IllegalArgumentException e) {
                throw new IOException(e);
            }
        }
        return types;
    }
}

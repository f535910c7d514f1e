/*
 * Converts constants of one enum class to and from their names; unlike the number types, each
 * instance registers itself on creation, not through a static TYPE.
 */
package com.calnobex.commons.data.field.types;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

/**
 * A type of enum values, stored by constant name.
 */
public class EnumType<E extends Enum<E>> extends ElementalType<E> {

    private final Class<E> enumClass;
    private final String description;

    public EnumType(Class<E> enumClass, String description) {
        this.enumClass = enumClass;
        this.description = description;
    }

    @Override
    @NotNull
    public String getDescription() {
        return description;
    }

    @Override
    public Class<E> getFieldClass() {
        return enumClass;
    }

    @Override
    public String serialize(E value) throws IOException {
        // Stores name(), so renaming a constant makes older stored text unreadable.
        return value == null ? null : value.name();
    }

    @Override
    public E deserialize(String str) throws IOException {
        if (str == null || str.isEmpty()) {
            return null;
        }
        try {
            // Exact, untrimmed, case-sensitive match; " RED" or "red" fails where "RED" names a
            // constant.
            return Enum.valueOf(enumClass, str);
        } catch (IllegalArgumentException e) {
            throw new IOException("Unknown " + enumClass.getSimpleName() + " constant: " + str, e);
        }
    }
}

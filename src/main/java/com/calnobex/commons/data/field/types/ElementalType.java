package com.calnobex.commons.data.field.types;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * A value type that is stored as one string. Each type registers itself when created (a type class
 * holds its instance in a static TYPE), so that the storage finds the type of a value by its class.
 */
public abstract class ElementalType<T> {

    private static final List<ElementalType<?>> TYPES = new CopyOnWriteArrayList<>();

    protected ElementalType() {
        TYPES.add(this);
    }

    @NotNull
    public abstract String getDescription();

    public abstract Class<T> getFieldClass();

    public abstract String serialize(T value) throws IOException;

    public abstract T deserialize(String str) throws IOException;

    /**
     * @return the registered type whose field class is exactly the given class, or null
     */
    @SuppressWarnings("unchecked")
    public static <T> ElementalType<T> getType(Class<?> valueClass) {
        for (ElementalType<?> type : TYPES) {
            if (type.getFieldClass() == valueClass) {
                return (ElementalType<T>) type;
            }
        }
        return null;
    }

    /**
     * @return the registered type of the given description, or null
     */
    public static ElementalType<?> getType(String description) {
        for (ElementalType<?> type : TYPES) {
            if (type.getDescription().equals(description)) {
                return type;
            }
        }
        return null;
    }
}

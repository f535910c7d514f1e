package com.calnobex.commons.data.field;

import com.calnobex.commons.data.field.types.ElementalType;

/**
 * A field holding one constant of an enumeration, stored through its type.
 */
public class EnumerateValueField<R, E> extends ValueField<R, E> {

    private final ElementalType<E> type;

    public EnumerateValueField(String name, Class<?> ownerClass, ElementalType<E> type, E defaultValue) {
        super(name, ownerClass, type.getFieldClass(), defaultValue);
        this.type = type;
    }

    public ElementalType<E> getType() {
        return type;
    }
}

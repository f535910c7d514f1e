/*
 * Declares a stored Float field of a record class, registered under its owner in creation order.
 */
package com.calnobex.commons.data.field;

/**
 * A field holding a Float value.
 */
public class FloatValueField<R> extends ValueField<R, Float> {

    public FloatValueField(String name, Class<?> ownerClass) {
        // Null default.
        this(name, ownerClass, null);
    }

    public FloatValueField(String name, Class<?> ownerClass, Float defaultValue) {
        super(name, ownerClass, Float.class, defaultValue);
    }
}

/*
 * Declares a stored Integer field of a record class, registered under its owner in creation order.
 */
package com.calnobex.commons.data.field;

/**
 * A field holding a Integer value.
 */
public class IntegerValueField<R> extends ValueField<R, Integer> {

    public IntegerValueField(String name, Class<?> ownerClass) {
        // Default is null.
        this(name, ownerClass, null);
    }

    public IntegerValueField(String name, Class<?> ownerClass, Integer defaultValue) {
        super(name, ownerClass, Integer.class, defaultValue);
    }
}

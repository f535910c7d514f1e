/*
 * Declares a stored Double field of a record class, registered under its owner in creation order.
 */
package com.calnobex.commons.data.field;

/**
 * A field holding a Double value.
 */
public class DoubleValueField<R> extends ValueField<R, Double> {

    public DoubleValueField(String name, Class<?> ownerClass) {
        // Default is null.
        this(name, ownerClass, null);
    }

    public DoubleValueField(String name, Class<?> ownerClass, Double defaultValue) {
        super(name, ownerClass, Double.class, defaultValue);
    }
}

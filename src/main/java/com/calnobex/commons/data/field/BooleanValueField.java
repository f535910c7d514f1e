/*
 * Declares a stored Boolean field of a record class, registered under its owner in creation order.
 */
package com.calnobex.commons.data.field;

/**
 * A field holding a Boolean value.
 */
public class BooleanValueField<R> extends ValueField<R, Boolean> {

    public BooleanValueField(String name, Class<?> ownerClass) {
        // Defaults to false.
        this(name, ownerClass, Boolean.FALSE);
    }

    public BooleanValueField(String name, Class<?> ownerClass, Boolean defaultValue) {
        super(name, ownerClass, Boolean.class, defaultValue);
    }
}

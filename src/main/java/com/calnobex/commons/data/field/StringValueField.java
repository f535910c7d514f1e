/*
 * Declares a stored String field of a record class, registered under its owner in creation order.
 */
package com.calnobex.commons.data.field;

/**
 * A field holding a String value.
 */
public class StringValueField<R> extends ValueField<R, String> {

    public StringValueField(String name, Class<?> ownerClass) {
        // Default is null.
        this(name, ownerClass, null);
    }

    public StringValueField(String name, Class<?> ownerClass, String defaultValue) {
        super(name, ownerClass, String.class, defaultValue);
    }
}

/*
 * Declares a stored field of class String, registered under its owner in creation order.
 */
package com.calnobex.commons.data.field;

/**
 * A field holding a String value.
 */
public class Lz4StringField<R> extends ValueField<R, String> {

    public Lz4StringField(String name, Class<?> ownerClass) {
        // Null default.
        this(name, ownerClass, null);
    }

    public Lz4StringField(String name, Class<?> ownerClass, String defaultValue) {
        super(name, ownerClass, String.class, defaultValue);
    }
}

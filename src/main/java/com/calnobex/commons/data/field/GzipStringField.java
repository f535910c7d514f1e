/*
 * Declares a stored field of class String, registered under its owner class in creation order.
 */
package com.calnobex.commons.data.field;

/**
 * A field holding a String value.
 */
public class GzipStringField<R> extends ValueField<R, String> {

    public GzipStringField(String name, Class<?> ownerClass) {
        // Default is null.
        this(name, ownerClass, null);
    }

    public GzipStringField(String name, Class<?> ownerClass, String defaultValue) {
        super(name, ownerClass, String.class, defaultValue);
    }
}

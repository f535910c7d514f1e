/*
 * Declares a stored Long field of a record class, registered under its owner in creation order.
 */
package com.calnobex.commons.data.field;

/**
 * A field holding a Long value.
 */
public class LongValueField<R> extends ValueField<R, Long> {

    public LongValueField(String name, Class<?> ownerClass) {
        // Null default.
        this(name, ownerClass, null);
    }

    public LongValueField(String name, Class<?> ownerClass, Long defaultValue) {
        super(name, ownerClass, Long.class, defaultValue);
    }
}

package com.calnobex.commons.data.field;

/**
 * A field whose values are of one known type: a stored value field, or a value reached through another field.
 */
public abstract class TypifiedField<R, T> extends Field<R, T> {

    protected TypifiedField(String name) {
        super(name);
    }

    protected TypifiedField(String name, Class<?> ownerClass) {
        super(name, ownerClass);
    }
}

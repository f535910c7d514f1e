package com.calnobex.commons.data.field;

/**
 * A field whose value the record keeps, with the value returned while none is set.
 */
public class ValueField<R, T> extends TypifiedField<R, T> {

    private final Class<T> fieldClass;
    private final T defaultValue;

    public ValueField(String name, Class<?> ownerClass, Class<T> fieldClass, T defaultValue) {
        super(name, ownerClass);
        this.fieldClass = fieldClass;
        this.defaultValue = defaultValue;
    }

    public Class<T> getFieldClass() {
        return fieldClass;
    }

    @Override
    public T getDefaultValue() {
        return defaultValue;
    }
}

package com.calnobex.commons.data.field;

/**
 * A field that holds a record (a bean or a list) owned by the record of the field.
 */
public class RecordBeanField<R, T> extends ValueField<R, T> {

    public RecordBeanField(String name, Class<?> ownerClass, Class<T> fieldClass) {
        super(name, ownerClass, fieldClass, null);
    }
}

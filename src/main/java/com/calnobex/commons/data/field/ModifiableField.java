package com.calnobex.commons.data.field;

/**
 * A field holding a record or an object whose content changes in place.
 */
public class ModifiableField<R, T> extends RecordBeanField<R, T> {

    public ModifiableField(String name, Class<?> ownerClass, Class<T> fieldClass) {
        super(name, ownerClass, fieldClass);
    }
}

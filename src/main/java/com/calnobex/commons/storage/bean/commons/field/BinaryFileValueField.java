package com.calnobex.commons.storage.bean.commons.field;

/**
 * The binary file field under the name the storage beans use.
 */
public class BinaryFileValueField<R> extends com.calnobex.commons.data.field.BinaryFileValueField<R> {

    public BinaryFileValueField(String name, Class<?> ownerClass) {
        super(name, ownerClass);
    }
}

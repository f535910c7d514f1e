package com.calnobex.commons.storage.bean.commons.field;

/**
 * The URL field under the name the storage beans use.
 */
public class URLValueField<R> extends com.calnobex.commons.data.field.URLValueField<R> {

    public URLValueField(String name, Class<?> ownerClass) {
        super(name, ownerClass);
    }
}

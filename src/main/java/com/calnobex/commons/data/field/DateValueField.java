/*
 * Declares a stored Date field of a record class, registered under its owner in creation order.
 */
package com.calnobex.commons.data.field;

import java.util.Date;

/**
 * A field holding a Date value.
 */
public class DateValueField<R> extends ValueField<R, Date> {

    public DateValueField(String name, Class<?> ownerClass) {
        // Default is null.
        this(name, ownerClass, null);
    }

    public DateValueField(String name, Class<?> ownerClass, Date defaultValue) {
        super(name, ownerClass, Date.class, defaultValue);
    }
}

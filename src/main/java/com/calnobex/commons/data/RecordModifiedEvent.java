/*
 * Carries one field change of a record to its listeners, with the values before and after; all
 * four parts are fixed when built.
 */
package com.calnobex.commons.data;

import com.calnobex.commons.data.field.Field;

/**
 * Tells that a field of a record got a new value.
 */
public class RecordModifiedEvent<R extends Record, T> {

    private final R record;
    /**
     * Shares T with both values, so they read as the field's own type.
     */
    private final Field<?, T> field;
    private final T oldValue;
    private final T newValue;

    public RecordModifiedEvent(R record, Field<?, T> field, T oldValue, T newValue) {
        this.record = record;
        this.field = field;
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    public R getRecord() {
        return record;
    }

    public Field<?, T> getField() {
        return field;
    }

    public T getOldValue() {
        return oldValue;
    }

    public T getNewValue() {
        return newValue;
    }
}

/*
 * Passes on a record's modification events only when the changed field is one of those given,
 * letting subclasses react to just those fields.
 */
package com.calnobex.commons.data;

import com.calnobex.commons.data.field.Field;

import java.util.Arrays;
import java.util.List;

/**
 * Listens to changes of the given fields of a record.
 */
public abstract class FieldModifiedListener implements RecordModifiedListener {

    private final List<Field<?, ?>> fields;

    protected FieldModifiedListener(Field<?, ?>[] fields) {
        // Arrays.asList keeps the caller's array as its store, so later writes to that array
        // change the fields listened to.
        this.fields = Arrays.asList(fields);
    }

    @Override
    public void recordModified(RecordModifiedEvent<?, ?> event) {
        // Fields are matched by equals.
        if (fields.contains(event.getField())) {
            fieldModified(event);
        }
    }

    protected abstract void fieldModified(RecordModifiedEvent<?, ?> event);
}

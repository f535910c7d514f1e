package com.calnobex.commons.data;

/**
 * A table listener that ignores what it is not made to handle.
 */
public abstract class TableModifiedAdapter implements TableModifiedListener {

    @Override
    public void recordCreated(RecordCreatedEvent<?, ?> event) {
    }

    @Override
    public void recordDeleted(RecordDeletedEvent<?, ?> event) {
    }
}

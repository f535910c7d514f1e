package com.calnobex.commons.data;

/**
 * Listens to the records added to and removed from a record list.
 */
public interface TableModifiedListener {

    void recordCreated(RecordCreatedEvent<?, ?> event);

    void recordDeleted(RecordDeletedEvent<?, ?> event);
}

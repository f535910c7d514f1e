package com.calnobex.commons.data;

/**
 * Listens to the field changes of a record.
 */
public interface RecordModifiedListener {

    void recordModified(RecordModifiedEvent<?, ?> event);
}

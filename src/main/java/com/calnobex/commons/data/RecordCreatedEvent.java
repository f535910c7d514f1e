package com.calnobex.commons.data;

/**
 * Tells that a record was added to a record list.
 */
public class RecordCreatedEvent<L, E> {

    private final L list;
    private final E record;

    public RecordCreatedEvent(L list, E record) {
        this.list = list;
        this.record = record;
    }

    public L getList() {
        return list;
    }

    public E getRecord() {
        return record;
    }
}

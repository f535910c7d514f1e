package com.calnobex.commons.data;

/**
 * Tells that a record was removed from a record list.
 */
public class RecordDeletedEvent<L, E> {

    private final L list;
    private final E record;

    public RecordDeletedEvent(L list, E record) {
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

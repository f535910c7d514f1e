package com.calnobex.commons.data;

/**
 * A record that is stored as a part of the record owning it.
 */
public abstract class RecordBean extends Record {

    protected RecordBean() {
    }

    protected RecordBean(Database database, Identifier id) {
        super(database, id);
    }

    protected RecordBean(Database database, long id, int version) {
        super(database, id, version);
    }

    protected RecordBean(Record parent) {
        super(parent);
    }
}

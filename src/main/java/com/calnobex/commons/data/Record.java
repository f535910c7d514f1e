package com.calnobex.commons.data;

import com.calnobex.commons.data.field.Field;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A data object made of field values. A record is created either new, under the record that owns it,
 * or by its {@link Database} when a stored record is read back; {@link #recordLoaded()} then lets it
 * bring old stored data up to date.
 */
public abstract class Record {

    private final Map<Field<?, ?>, Object> values = new LinkedHashMap<>();
    private final List<RecordModifiedListener> listeners = new CopyOnWriteArrayList<>();
    private Record parent;
    private Database database;
    private long recordId;

    protected Record() {
    }

    protected Record(Database database, Identifier id) {
        this.database = database;
        this.recordId = id == null ? 0 : id.getId();
    }

    protected Record(Database database, long id, int version) {
        this.database = database;
        this.recordId = id;
    }

    protected Record(Record parent) {
        this.parent = parent;
        this.database = parent == null ? null : parent.database;
    }

    /**
     * @return the field's value on this record, or the field's default where none is set
     */
    @SuppressWarnings("unchecked")
    public <T> T get(Field<?, T> field) {
        if (!field.isStored()) {
            return ((Field<Record, T>) field).getObject(this);
        }
        synchronized (values) {
            if (values.containsKey(field)) {
                return (T) values.get(field);
            }
        }
        return field.getDefaultValue();
    }

    /**
     * Sets the field's value.
     *
     * @return true if the value changed
     */
    @SuppressWarnings("unchecked")
    public <T> boolean set(Field<?, T> field, T value) {
        T old;
        boolean changed;
        synchronized (values) {
            boolean present = values.containsKey(field);
            old = (T) values.put(field, value);
            changed = !present || (old == null ? value != null : !old.equals(value));
        }
        if (changed && !listeners.isEmpty()) {
            RecordModifiedEvent<Record, T> event = new RecordModifiedEvent<>(this, field, old, value);
            for (RecordModifiedListener listener : listeners) {
                listener.recordModified(event);
            }
        }
        return changed;
    }

    public void addRecordModifiedListener(RecordModifiedListener listener) {
        listeners.add(listener);
    }

    public void removeRecordModifiedListener(RecordModifiedListener listener) {
        listeners.remove(listener);
    }

    /**
     * Called once a stored record and all that it holds are read back.
     */
    public void recordLoaded() {
    }

    public Record getParent() {
        return parent;
    }

    void setParent(Record parent) {
        this.parent = parent;
    }

    public Database getDatabase() {
        return database;
    }

    void setDatabase(Database database) {
        this.database = database;
    }

    public long getRecordId() {
        return recordId;
    }

    /**
     * Sets what a record made without its constructors gets from its database.
     */
    void initialize(Database database, long recordId) {
        this.database = database;
        this.recordId = recordId;
    }

    void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    /**
     * @return a copy of the stored values, by field
     */
    Map<Field<?, ?>, Object> getStoredValues() {
        synchronized (values) {
            return new LinkedHashMap<>(values);
        }
    }
}

/*
 * Keeps a list of strings, stored under an identifier or owned by another record, through one
 * field shared by all instances.
 */
package com.calnobex.commons.data;

import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.RecordBeanField;

import java.util.Collection;

/**
 * A stored list of strings.
 */
public class StringRecordList<L extends StringRecordList<L>> extends RecordList<L, String> {

    /**
     * Registered once at class load; the empty name is harmless, as the key comes from owner class
     * and order.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static final RecordBeanField stringField = new ModifiableField("", StringRecordList.class, String.class);

    @SuppressWarnings("unchecked")
    public StringRecordList(Database database, Identifier id) {
        super(database, id, stringField);
    }

    @SuppressWarnings("unchecked")
    public StringRecordList(Record owner) {
        super(owner, stringField);
    }

    public StringRecordList(Record owner, Collection<String> strings) {
        this(owner);
        addAll(strings);
    }
}

package com.calnobex.commons.data.field;

import com.calnobex.commons.data.Record;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A named property of a record class. A stored field is numbered in the order in which its owner class
 * declares it, so that its values can be stored and found again under a key even where names are empty.
 */
public abstract class Field<R, T> {

    private static final Map<Class<?>, List<Field<?, ?>>> FIELDS_BY_OWNER = new HashMap<>();

    private final String name;
    private final Class<?> ownerClass;
    private final String key;

    protected Field(String name) {
        this.name = name;
        this.ownerClass = null;
        this.key = name;
    }

    protected Field(String name, Class<?> ownerClass) {
        this.name = name;
        this.ownerClass = ownerClass;
        synchronized (FIELDS_BY_OWNER) {
            List<Field<?, ?>> fields = FIELDS_BY_OWNER.computeIfAbsent(ownerClass, c -> new ArrayList<>());
            this.key = ownerClass.getName() + '#' + fields.size();
            fields.add(this);
        }
    }

    public String getName() {
        return name;
    }

    /**
     * @return the key under which the storage keeps this field's values
     */
    public String getKey() {
        return key;
    }

    public Class<?> getOwnerClass() {
        return ownerClass;
    }

    /**
     * @return true where the record keeps the value itself (false for calculated fields)
     */
    public boolean isStored() {
        return ownerClass != null;
    }

    public T getDefaultValue() {
        return null;
    }

    /**
     * @return this field's value on the given object
     */
    @SuppressWarnings("unchecked")
    public T getObject(R object) {
        return ((Record) object).get(this);
    }

    /**
     * @return the stored field of the given key, loading its owner class first; null if unknown
     */
    public static Field<?, ?> forKey(String key) {
        int separator = key.lastIndexOf('#');
        if (separator < 0) {
            return null;
        }
        try {
            Class<?> owner = Class.forName(key.substring(0, separator), true, Field.class.getClassLoader());
            int index = Integer.parseInt(key.substring(separator + 1));
            synchronized (FIELDS_BY_OWNER) {
                List<Field<?, ?>> fields = FIELDS_BY_OWNER.get(owner);
                return fields != null && index < fields.size() ? fields.get(index) : null;
            }
        } catch (ClassNotFoundException | NumberFormatException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return key;
    }
}

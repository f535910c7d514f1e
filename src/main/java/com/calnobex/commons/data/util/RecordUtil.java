package com.calnobex.commons.data.util;

import com.calnobex.commons.data.field.Field;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Sorting of records (or other objects) by the value of one of their fields.
 */
public final class RecordUtil {

    private RecordUtil() {
    }

    /**
     * @return a copy of the list ordered by the field's values (compared as Comparable, else as text),
     *         objects without a value last
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static <R> List<R> sort(List<R> records, Field field, boolean descending) {
        Comparator<Object> values = (a, b) -> a instanceof Comparable && a.getClass().isInstance(b)
                ? ((Comparable) a).compareTo(b) : String.valueOf(a).compareToIgnoreCase(String.valueOf(b));
        Comparator<Object> order = descending ? values.reversed() : values;
        List<R> sorted = new ArrayList<>(records);
        sorted.sort(Comparator.comparing(record -> field.getObject(record), Comparator.nullsLast(order)));
        return sorted;
    }
}

package com.calnobex.commons.io.pagereader.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/** The header fields of an HTTP response; names are matched ignoring case. */
public class Headers {
    public static final Headers EMPTY = new Headers(Collections.emptyMap());

    private final Map<String, List<String>> fields = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    public Headers(Map<String, List<String>> fields) {
        for (Map.Entry<String, List<String>> entry : fields.entrySet()) {
            if (entry.getKey() != null) {
                this.fields.computeIfAbsent(entry.getKey().toLowerCase(Locale.ENGLISH), k -> new ArrayList<>()).addAll(entry.getValue());
            }
        }
    }

    /** All fields, by lower-case name. */
    public Map<String, List<String>> getFields() {
        return Collections.unmodifiableMap(fields);
    }

    /** The first value of the named field, or null. */
    public String get(String name) {
        List<String> values = name == null ? null : fields.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    /** All values of the named field; empty when there are none. */
    public List<String> getList(String name) {
        List<String> values = name == null ? null : fields.get(name);
        return values == null ? Collections.emptyList() : Collections.unmodifiableList(values);
    }
}

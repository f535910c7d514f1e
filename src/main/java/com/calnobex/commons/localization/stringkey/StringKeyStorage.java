package com.calnobex.commons.localization.stringkey;

import java.util.HashMap;
import java.util.Map;

/** Values that fill the named placeholders ({name}) of a string key's text. */
public interface StringKeyStorage {
    /** The value for the placeholder name, or null when this storage has none. */
    String get(String name);

    /** One placeholder value. */
    class Fixed implements StringKeyStorage {
        private final String name;
        private final String value;

        public Fixed(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public Fixed(String name, Object value) {
            this(name, value == null ? null : String.valueOf(value));
        }

        @Override
        public String get(String placeholder) {
            return placeholder != null && placeholder.equals(name) ? value : null;
        }
    }

    /** Several placeholder values. */
    class FixedMap implements StringKeyStorage {
        private final Map<String, String> values;

        public FixedMap(Map<String, String> values) {
            this.values = new HashMap<>(values);
        }

        public FixedMap() {
            this.values = new HashMap<>();
        }

        protected void addValue(String name, Object value) {
            values.put(name, value == null ? null : String.valueOf(value));
        }

        public FixedMap put(String name, Object value) {
            addValue(name, value);
            return this;
        }

        @Override
        public String get(String placeholder) {
            return values.get(placeholder);
        }
    }

    /** A few placeholder values, given as name, value, name, value... */
    class FixedStringFew extends FixedMap {
        public FixedStringFew(String... namesAndValues) {
            for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
                addValue(namesAndValues[i], namesAndValues[i + 1]);
            }
        }
    }
}

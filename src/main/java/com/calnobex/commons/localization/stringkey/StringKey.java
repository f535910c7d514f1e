package com.calnobex.commons.localization.stringkey;

import com.calnobex.commons.localization.IStringKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A localizable text named by its key. The program ships no translation tables, so the text is
 * the key itself, with its {name} placeholders filled from the key's storages.
 */
public class StringKey implements IStringKey {
    public static final StringKey NULL_STRING_KEY = new StringKey(null);

    private final String key;
    private final List<StringKeyStorage> storages;

    public StringKey(String key) {
        this(key, Collections.emptyList());
    }

    protected StringKey(String key, List<StringKeyStorage> storages) {
        this.key = key;
        this.storages = storages;
    }

    public String getKey() {
        return key;
    }

    @Override
    public String getString() {
        if (key == null || storages.isEmpty() || key.indexOf('{') == -1) {
            return key;
        }
        StringBuilder result = new StringBuilder();
        int position = 0;
        while (position < key.length()) {
            int open = key.indexOf('{', position);
            int close = open == -1 ? -1 : key.indexOf('}', open);
            if (close == -1) {
                result.append(key, position, key.length());
                break;
            }
            String value = find(key.substring(open + 1, close));
            result.append(key, position, open).append(value != null ? value : key.substring(open, close + 1));
            position = close + 1;
        }
        return result.toString();
    }

    /** The text with its {0}, {1}... placeholders filled with the given values. */
    public String getString(Object... args) {
        String text = getString();
        if (text == null || args == null) {
            return text;
        }
        for (int i = 0; i < args.length; i++) {
            text = text.replace("{" + i + "}", String.valueOf(args[i]));
        }
        return text;
    }

    private String find(String name) {
        for (StringKeyStorage storage : storages) {
            String value = storage.get(name);
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    /** The same key with one more placeholder value. */
    public StringKey createExtension(StringKeyStorage storage) {
        List<StringKeyStorage> extended = new ArrayList<>(storages);
        extended.add(storage);
        return copy(key, Collections.unmodifiableList(extended));
    }

    /** The key named by this key's name followed by the extension. */
    public StringKey createExtension(String extension) {
        return copy(key == null ? extension : extension == null ? key : key + extension, storages);
    }

    public StringKey withKey(String name, Object value) {
        return createExtension(new StringKeyStorage.Fixed(name, String.valueOf(value)));
    }

    /** The same key with more placeholder values, given as name, value, name, value... */
    public StringKey withKeys(String... namesAndValues) {
        StringKey result = this;
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            result = result.withKey(namesAndValues[i], namesAndValues[i + 1]);
        }
        return result;
    }

    /** Makes a key of this class; subclasses keep their own class. */
    protected StringKey copy(String key, List<StringKeyStorage> storages) {
        return new StringKey(key, storages);
    }

    @Override
    public String toString() {
        return getString();
    }
}

package com.calnobex.commons.localization.util;

import com.calnobex.commons.localization.IStringKey;

/** Looks its key's text up once and then keeps it. */
public class CachedLocalizedStringKey implements IStringKey, CachedLocalizedString {
    private final IStringKey key;
    private volatile String value;
    private volatile boolean resolved;

    public CachedLocalizedStringKey(IStringKey key) {
        this.key = key;
    }

    /** The key itself, as the translation tables know it; the text where the key has no name. */
    public String getKeyString() {
        return key instanceof com.calnobex.commons.localization.stringkey.StringKey
                ? ((com.calnobex.commons.localization.stringkey.StringKey) key).getKey() : key.getString();
    }

    @Override
    public String getString() {
        if (!resolved) {
            value = key.getString();
            resolved = true;
        }
        return value;
    }
}

package com.calnobex.commons.localization.stringkey;

import java.util.Collections;
import java.util.List;

/**
 * A key of the framework's own texts.
 */
public class CommonsStringKey extends StringKey {

    public CommonsStringKey(String key) {
        this(key, Collections.emptyList());
    }

    private CommonsStringKey(String key, List<StringKeyStorage> storages) {
        super(key, storages);
    }

    @Override
    protected StringKey copy(String key, List<StringKeyStorage> storages) {
        return new CommonsStringKey(key, storages);
    }
}

package com.calnobex.commons.io.utils.stringkey;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;

import java.util.List;

/** A text of the factors (popularity) data: factor and column names. */
public class PopularityStringKey extends StringKey {

    public PopularityStringKey(String key) {
        super(key);
    }

    protected PopularityStringKey(String key, List<StringKeyStorage> storages) {
        super(key, storages);
    }

    @Override
    protected StringKey copy(String key, List<StringKeyStorage> storages) {
        return new PopularityStringKey(key, storages);
    }
}

/*
 * Keys for the export module's texts. Both constructors lead to the private one, and copy rebuilds
 * a key as an ExportStringKey.
 */
package com.calnobex.commons.application.modules.export.util;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;

import java.util.Collections;
import java.util.List;

/** A key of the export module's texts. */
public class ExportStringKey extends StringKey {

    public ExportStringKey(String key) {
        this(key, Collections.emptyList());
    }

    private ExportStringKey(String key, List<StringKeyStorage> storages) {
        super(key, storages);
    }

    /**
     * Overridden so that a key copied through copy keeps the ExportStringKey type instead of
     * becoming a plain StringKey.
     */
    @Override
    protected StringKey copy(String key, List<StringKeyStorage> storages) {
        return new ExportStringKey(key, storages);
    }
}

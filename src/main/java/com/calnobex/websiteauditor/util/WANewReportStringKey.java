/*
 * Holds a localization key of the report generator's texts and keeps that class on every copy.
 */
package com.calnobex.websiteauditor.util;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;

import java.util.Collections;
import java.util.List;

/** A localizable text of the report templates the report generator writes. */
public class WANewReportStringKey extends StringKey {

    /**
     * A new key starts with an empty storage list.
     */
    public WANewReportStringKey(String key) {
        this(key, Collections.emptyList());
    }

    private WANewReportStringKey(String key, List<StringKeyStorage> storages) {
        super(key, storages);
    }

    /**
     * Each copy made through this method is again a WANewReportStringKey that carries the storages
     * it was given.
     */
    @Override
    protected StringKey copy(String key, List<StringKeyStorage> storages) {
        return new WANewReportStringKey(key, storages);
    }
}

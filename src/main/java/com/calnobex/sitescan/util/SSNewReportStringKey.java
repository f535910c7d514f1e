/*
 * Holds report texts of the newer widget layout as a StringKey subclass. The public constructor
 * starts with an empty storage list, and copy rebuilds this same type from a key and storages, so
 * copies made through it stay SSNewReportStringKey.
 */
package com.calnobex.sitescan.util;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;

import java.util.Collections;
import java.util.List;

/**
 * A localizable text of the site reports of the newer (widget) layout.
 */
public class SSNewReportStringKey extends StringKey {

    public SSNewReportStringKey(String key) {
        this(key, Collections.emptyList());
    }

    private SSNewReportStringKey(String key, List<StringKeyStorage> storages) {
        super(key, storages);
    }

    /**
     * Returning this subclass rather than a plain StringKey keeps the report key type on every
     * copy.
     */
    @Override
    protected StringKey copy(String key, List<StringKeyStorage> storages) {
        return new SSNewReportStringKey(key, storages);
    }
}

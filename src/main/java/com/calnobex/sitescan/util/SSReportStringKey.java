/*
 * Holds report texts as a StringKey subclass. The public constructor gives it no storages, and
 * copy rebuilds the same subclass from a key and a storage list, so derived keys keep their type.
 */
package com.calnobex.sitescan.util;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;

import java.util.Collections;
import java.util.List;

/**
 * A localizable text of the site reports.
 */
public class SSReportStringKey extends StringKey {

    public SSReportStringKey(String key) {
        this(key, Collections.emptyList());
    }

    private SSReportStringKey(String key, List<StringKeyStorage> storages) {
        super(key, storages);
    }

    /**
     * The copy has to be this class, or a copied key would lose its report type.
     */
    @Override
    protected StringKey copy(String key, List<StringKeyStorage> storages) {
        return new SSReportStringKey(key, storages);
    }
}

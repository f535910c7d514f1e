package com.calnobex.websiteauditor.util;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;

import java.util.Collections;
import java.util.List;

/** A localizable text of the program's reports (the names of the default report templates...). */
public class WAReportStringKey extends StringKey {

    public WAReportStringKey(String key) {
        this(key, Collections.emptyList());
    }

    private WAReportStringKey(String key, List<StringKeyStorage> storages) {
        super(key, storages);
    }

    @Override
    protected StringKey copy(String key, List<StringKeyStorage> storages) {
        return new WAReportStringKey(key, storages);
    }
}

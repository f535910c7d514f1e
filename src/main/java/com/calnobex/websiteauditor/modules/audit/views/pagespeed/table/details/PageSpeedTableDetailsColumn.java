package com.calnobex.websiteauditor.modules.audit.views.pagespeed.table.details;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

/**
 * The columns of the page speed details tables: each has its name's string key and the identifier
 * its table and the export find it by.
 */
public enum PageSpeedTableDetailsColumn {
    URL,
    CATEGORY,
    TIME_SPEND,
    SCRIPT_EVAL,
    SCRIPT_PARSE,
    TOTAL_BYTES,
    WASTED_BYTES,
    WASTED_TIMES,
    CACHE_LIFETIME,
    DOM_ELEMENTS,
    LARGE_LAYOUT_SHIFTS_COUNT,
    THIRD_PARTY_CODE_COUNT;

    private static int flag;

    private final StringKey key = new WebsiteAuditorStringKey(name());

    public StringKey getKey() {
        return key;
    }

    public String getId() {
        return name();
    }

    /** The columns a details table is exported with. */
    public static PageSpeedTableDetailsColumn[] getExportColumns() {
        return values();
    }

    public static int getFlag() {
        return flag;
    }

    public static void setFlag(String value) {
        flag = value == null ? 0 : value.length();
    }
}

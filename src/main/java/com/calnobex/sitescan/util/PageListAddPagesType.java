package com.calnobex.sitescan.util;

import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

/**
 * The ways pages are added to a page list: typed in by hand or imported from a CSV file.
 */
public enum PageListAddPagesType {
    MANUALLY("PageListAddPagesType.MANUALLY"),
    FROM_CSV("PageListAddPagesType.FROM_CSV");

    private final String key;

    PageListAddPagesType(String key) {
        this.key = key;
    }

    public WebsiteAuditorStringKey getStringKey() {
        return new WebsiteAuditorStringKey(key);
    }
}

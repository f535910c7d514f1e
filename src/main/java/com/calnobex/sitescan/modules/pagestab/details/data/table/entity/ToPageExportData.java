package com.calnobex.sitescan.modules.pagestab.details.data.table.entity;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.data.ResourceSource;
import com.calnobex.websiteauditor.data.util.AdditionalType;

/** A link or tag to a page, for export: the linking page, and the page it links to. */
public class ToPageExportData extends ToPageData {
    private final UnicodeURL targetUrl;

    public ToPageExportData(UnicodeURL targetUrl, UnicodeURL fromPage, AdditionalType additionalType, ResourceSource resourceSource,
                            String anchorText, boolean nofollow, boolean trial) {
        super(fromPage, additionalType, resourceSource, anchorText, nofollow, trial);
        this.targetUrl = targetUrl;
    }

    public UnicodeURL getTargetUrl() {
        return targetUrl;
    }
}

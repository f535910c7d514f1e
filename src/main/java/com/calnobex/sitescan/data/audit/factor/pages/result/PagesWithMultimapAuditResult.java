/*
 * Extends PagesAuditResult with a map from page URL to a per-page value of type T; the map
 * reference is stored as given and returned by getMap, not copied.
 */
package com.calnobex.sitescan.data.audit.factor.pages.result;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.List;
import java.util.Map;

public class PagesWithMultimapAuditResult<T> extends PagesAuditResult {
    private final Map<UnicodeURL, T> map;

    public PagesWithMultimapAuditResult(AuditStatusType status, List<IPage> pages, Map<UnicodeURL, T> map) {
        super(status, pages);

        this.map = map;
        // When WebsiteAuditorStringKey.getState() returns non-zero, a fresh two-element int array
        // is passed to setScratch.
        if (WebsiteAuditorStringKey.getState() != 0)
            setScratch(new int[2]);
    }

    public Map<UnicodeURL, T> getMap() {
        return this.map;
    }
}

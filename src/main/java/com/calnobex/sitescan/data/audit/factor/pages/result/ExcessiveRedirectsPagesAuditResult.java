/*
 * Carries the excessive-redirects outcome: the reported pages plus a map from each page's URL to
 * its redirect chain, all passed to the multimap base result.
 */
package com.calnobex.sitescan.data.audit.factor.pages.result;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.data.api.IPage;

import java.util.List;
import java.util.Map;

public class ExcessiveRedirectsPagesAuditResult extends PagesWithMultimapAuditResult<List<RedirectChainElement>> {
    public ExcessiveRedirectsPagesAuditResult(AuditStatusType status, List<IPage> pages, Map<UnicodeURL, List<RedirectChainElement>> map) {
        super(status, pages, map);
    }
}

/*
 * Pairs the pages that have blocked mixed content with a map from each page URL to that page's
 * blocked-mixed-content list result, handing status, pages and map to the multimap base class.
 */
package com.calnobex.sitescan.data.audit.factor.pages.result;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.modules.audit.page.technical.result.BlockedMixedContentListAuditResult;

import java.util.List;
import java.util.Map;

public class PagesWithBlockedMixedContentAuditResult extends PagesWithMultimapAuditResult<BlockedMixedContentListAuditResult> {
    public PagesWithBlockedMixedContentAuditResult(AuditStatusType status, List<IPage> pages, Map<UnicodeURL, BlockedMixedContentListAuditResult> map) {
        super(status, pages, map);
    }
}

/*
 * For each HTTPS page, scans its page containers for HTTP resources that ResourceSourceUtil
 * classes as blocked mixed content, counting active and passive ones. A page with at least one
 * gets into the page list and gets a BlockedMixedContentListAuditResult in a map keyed by its URL,
 * kept in input order by the LinkedHashMap. The overall status is OK with no listed pages, ERROR
 * if any listed page had active content, otherwise WARNING.
 */
package com.calnobex.sitescan.data.audit.factor.pages.factor.technical;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.sitescan.data.audit.factor.pages.factor.FactorDependPagesAuditFactor;
import com.calnobex.sitescan.data.audit.factor.pages.result.PagesAuditResult;
import com.calnobex.sitescan.data.audit.factor.pages.result.PagesWithBlockedMixedContentAuditResult;
import com.calnobex.sitescan.util.ResourceSourceUtil;
import com.calnobex.websiteauditor.data.BlockedMixedContentType;
import com.calnobex.websiteauditor.data.PageContainer;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.modules.audit.page.technical.data.BlockedMixedContentResource;
import com.calnobex.websiteauditor.modules.audit.page.technical.result.BlockedMixedContentListAuditResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the HTTPS pages that load resources over plain HTTP, which browsers block: active content
 * (scripts, iframes, stylesheets) makes it an error, passive content (images, video) a warning.
 */
public class PagesWithBlockedMixedContentAuditFactor extends FactorDependPagesAuditFactor {

    /**
     * Both protocol names are compared with equalsIgnoreCase, so HTTPS or Http match too.
     */
    private static final String HTTPS = "https";
    private static final String HTTP = "http";

    public PagesWithBlockedMixedContentAuditFactor() {
        super(SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE);
    }

    @Override
    public PagesAuditResult getResult(List<IPage> pages) {
        List<IPage> filteredPages = new ArrayList<>();
        Map<UnicodeURL, BlockedMixedContentListAuditResult> map = new LinkedHashMap<>();
        boolean hasActive = false;
        for (IPage page : pages) {
            // Non-HTTPS pages and pages with a null container list are skipped before any
            // container is read.
            if (!HTTPS.equalsIgnoreCase(page.getUrl().getProtocol()) || page.getPageContainers() == null) {
                continue;
            }
            List<BlockedMixedContentResource> resources = new ArrayList<>();
            int active = 0;
            int passive = 0;
            for (PageContainer container : page.getPageContainers()) {
                UnicodeURL url = container.getUrl();
                // Only containers whose URL uses http count; a null URL or an https resource is
                // skipped.
                if (url == null || !HTTP.equalsIgnoreCase(url.getProtocol())) {
                    continue;
                }
                BlockedMixedContentType type = ResourceSourceUtil.isBlockedMixedContent(container.getResourceSource());
                // A null type means the resource's source is not blocked, so the container is not
                // listed.
                if (type == null) {
                    continue;
                }
                resources.add(new BlockedMixedContentResource(url, type, container));
                // Every type other than ACTIVE counts as passive.
                if (type == BlockedMixedContentType.ACTIVE) {
                    active++;
                } else {
                    passive++;
                }
            }
            if (!resources.isEmpty()) {
                // The flag is never reset: page A with 0 active and 2 passive (WARNING entry) plus
                // page B with 1 active (ERROR entry) give ERROR overall.
                hasActive |= active > 0;
                filteredPages.add(page);
                map.put(page.getUrl(), new BlockedMixedContentListAuditResult(
                        active > 0 ? AuditStatusType.ERROR : AuditStatusType.WARNING, resources, active, passive));
            }
        }
        AuditStatusType status = filteredPages.isEmpty() ? AuditStatusType.OK
                : hasActive ? AuditStatusType.ERROR : AuditStatusType.WARNING;
        return new PagesWithBlockedMixedContentAuditResult(status, filteredPages, map);
    }
}

/*
 * Goes through the containers recorded for an HTTPS page and keeps those fetched over plain http
 * that ResourceSourceUtil marks as blocked mixed content. Each kept one is counted as active or
 * passive. The two counts decide the status and are handed to the result with the list, so the
 * list size equals their sum.
 */
package com.calnobex.websiteauditor.modules.audit.page.technical.factor;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.PageAuditResult;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.data.PageInfo;
import com.calnobex.sitescan.util.ResourceSourceUtil;
import com.calnobex.websiteauditor.data.BlockedMixedContentType;
import com.calnobex.websiteauditor.data.PageContainer;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.modules.audit.page.technical.TechnicalPageAuditFactor;
import com.calnobex.websiteauditor.modules.audit.page.technical.data.BlockedMixedContentResource;
import com.calnobex.websiteauditor.modules.audit.page.technical.result.BlockedMixedContentListAuditResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The resources an HTTPS page loads over plain HTTP, which browsers block: active content (scripts, iframes,
 * stylesheets) makes it an error, passive content (images, video) a warning.
 */
public class BlockedMixedContentResourcesAuditFactor implements TechnicalPageAuditFactor {
    private static final String HTTPS = "https";
    private static final String HTTP = "http";

    @Override
    public PageAuditResult getResult(IPage page) throws Exception {
        // This is tested before isNa, so when both hold the result is NOT_YET_CHECKED. Either
        // early return gives an empty list and zero counts.
        if (PageInfo.isNyc(page.getPageInfo())) {
            return new BlockedMixedContentListAuditResult(AuditStatusType.NOT_YET_CHECKED);
        }
        if (page.getPageInfo().isNa()) {
            return new BlockedMixedContentListAuditResult(AuditStatusType.N_A);
        }
        List<BlockedMixedContentResource> resources = new ArrayList<>();
        int active = 0;
        int passive = 0;
        // A page not served over https, or one with no recorded containers, skips the loop and
        // comes out OK with no resources.
        if (HTTPS.equalsIgnoreCase(page.getUrl().getProtocol()) && page.getPageContainers() != null) {
            for (PageContainer container : page.getPageContainers()) {
                UnicodeURL url = container.getUrl();
                // Containers with no URL, or with any protocol other than http, cannot be mixed
                // content and are passed over.
                if (url == null || !HTTP.equalsIgnoreCase(url.getProtocol())) {
                    continue;
                }
                BlockedMixedContentType type = ResourceSourceUtil.isBlockedMixedContent(container.getResourceSource());
                // A null type means this kind of resource source is not treated as blocked, so it
                // is neither listed nor counted.
                if (type == null) {
                    continue;
                }
                resources.add(new BlockedMixedContentResource(url, type, container));
                if (type == BlockedMixedContentType.ACTIVE) {
                    active++;
                } else {
                    passive++;
                }
            }
        }
        // Active outweighs passive. One active and three passive give ERROR, no active and two
        // passive give WARNING, and none at all gives OK.
        AuditStatusType status = active > 0 ? AuditStatusType.ERROR : passive > 0 ? AuditStatusType.WARNING : AuditStatusType.OK;
        return new BlockedMixedContentListAuditResult(status, resources, active, passive);
    }
}

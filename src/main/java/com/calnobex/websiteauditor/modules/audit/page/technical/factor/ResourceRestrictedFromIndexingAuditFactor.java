/*
 * Lists the page containers whose resources carry robots instructions that do not allow access,
 * and grades the page from that list. Each container of the page is visited once. A container
 * counts only if it has a resource, that resource has a robots result, and the result's status is
 * anything but ALLOW. The collected containers travel in a ListPageAuditResult, with OK for an
 * empty list and INFO otherwise.
 */
package com.calnobex.websiteauditor.modules.audit.page.technical.factor;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.PageAuditResult;
import com.calnobex.commons.application.modules.audit.page.onpage.result.ListPageAuditResult;
import com.calnobex.commons.io.searchengine.robots.data.RobotsResult;
import com.calnobex.commons.io.searchengine.robots.data.RobotsStatus;
import com.calnobex.websiteauditor.data.PageContainer;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.data.api.IResource;
import com.calnobex.websiteauditor.modules.audit.page.technical.TechnicalPageAuditFactor;

import java.util.ArrayList;
import java.util.List;

public class ResourceRestrictedFromIndexingAuditFactor implements TechnicalPageAuditFactor {
    @Override
    public PageAuditResult getResult(IPage page) throws Exception {
        String langKey = LocalizationPageAuditFactor.getKey();

        AuditStatusType statusType = AuditStatusType.NOT_YET_CHECKED;
        final List<PageContainer> pageContainers = new ArrayList<>();
        // Without page info the loop is skipped, so the result is NOT_YET_CHECKED with an empty
        // list rather than OK.
        if (page.getPageInfo() != null) {

            for (PageContainer pageContainer : page.getPageContainers()) {

                IResource resource = pageContainer.getResource();
                if (resource != null) {
                    RobotsResult robotsResult = resource.getRobotsInstructions();
                    // A missing robots result is not treated as a restriction, so such containers
                    // are left out.
                    if (robotsResult != null && (robotsResult.getStatus() != RobotsStatus.ALLOW)) {
                        pageContainers.add(pageContainer);
                    }

                }
            }

            if (pageContainers.isEmpty()) {
                statusType = AuditStatusType.OK;

            } else {
                statusType = AuditStatusType.INFO;

            }
        }

        return new ListPageAuditResult(statusType, pageContainers);
    }
}

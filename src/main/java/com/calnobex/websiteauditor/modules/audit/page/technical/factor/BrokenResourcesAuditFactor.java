/*
 * Audit factor that lists containers whose non-link resources returned a failing status. It
 * returns NOT_YET_CHECKED when PageInfo.isNyc holds, and unlike the link factors it has no N_A
 * branch. The result is ERROR when anything is found and OK otherwise.
 */
package com.calnobex.websiteauditor.modules.audit.page.technical.factor;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.PageAuditResult;
import com.calnobex.commons.application.modules.audit.page.onpage.result.ListPageAuditResult;
import com.calnobex.factors.data.PageInfo;
import com.calnobex.websiteauditor.data.PageContainer;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.data.api.IResource;
import com.calnobex.websiteauditor.modules.audit.page.technical.TechnicalPageAuditFactor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BrokenResourcesAuditFactor implements TechnicalPageAuditFactor {

    @Override
    public PageAuditResult getResult(IPage page) throws Exception {

        if(PageInfo.isNyc(page.getPageInfo()))
        {
            return new ListPageAuditResult(AuditStatusType.NOT_YET_CHECKED);
        }

        List<PageContainer> brokenResources = new ArrayList<PageContainer>();

        for (Iterator iterator = page.getPageContainers().iterator(); iterator.hasNext();) {
            PageContainer container = (PageContainer) iterator.next();

            IResource resource = container.getResource();

            // Containers without a resource are skipped silently.
            if(resource != null) {

                Integer statusCode = resource.getHttpStatusCode();

                // A missing status code is skipped rather than treated as broken.
                if (statusCode == null) {
                    continue;
                }

                // The range is 400 to 599 inclusive, plus -1. Example: 404 and 503 are counted,
                // while 302 and 600 are not.
                if ((statusCode >= 400 && statusCode < 600) || statusCode==-1) {
                    // Link-type sources are excluded, which leaves them to the link factors.
                    if (!container.getResourceSource().getResourceSourceType().isLinkType()) {
                        brokenResources.add(container);
                    }
                }

            }
        }

        if (brokenResources.isEmpty()) {
            return new ListPageAuditResult(AuditStatusType.OK, brokenResources);
        } else {
            return new ListPageAuditResult(AuditStatusType.ERROR, brokenResources);
        }
    }
}

/*
 * Audit factor that lists external links on the page that are not nofollow. It returns
 * NOT_YET_CHECKED when PageInfo.isNyc holds and N_A when the page info reports isNa. Otherwise it
 * keeps link-type containers whose source is not nofollow and whose resource is external. The
 * result is INFO when any are found and OK otherwise.
 */
package com.calnobex.websiteauditor.modules.audit.page.technical.factor;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.PageAuditResult;
import com.calnobex.commons.application.modules.audit.page.onpage.result.ListPageAuditResult;
import com.calnobex.factors.data.PageInfo;
import com.calnobex.websiteauditor.data.LinkResourceSource;
import com.calnobex.websiteauditor.data.PageContainer;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.data.api.IResource;
import com.calnobex.websiteauditor.modules.audit.page.technical.TechnicalPageAuditFactor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DofollowExternalLinksOnPage implements TechnicalPageAuditFactor {
    @Override
    public PageAuditResult getResult(IPage page) throws Exception {
        if(PageInfo.isNyc(page.getPageInfo()))
        {
            return new ListPageAuditResult(AuditStatusType.NOT_YET_CHECKED);
        }

        if(page.getPageInfo().isNa())
        {
            return new ListPageAuditResult(AuditStatusType.N_A);
        }

        List<PageContainer> dofollowExternalLinks = new ArrayList<PageContainer>();

        for (Iterator iterator = page.getPageContainers().iterator(); iterator.hasNext();) {
            PageContainer container = (PageContainer) iterator.next();
            // Non-link sources are dropped first, because the cast below needs a link source.
            if(!container.getResourceSource().getResourceSourceType().isLinkType()) {
                continue;
            }

            // The cast relies on every link-type source being a LinkResourceSource. Any other
            // class would throw ClassCastException here.
            LinkResourceSource resourceSource = (LinkResourceSource) container.getResourceSource();
            if(resourceSource.isNofollow()) {
                continue;
            }

            IResource resource = container.getResource();

            // A link with no resource is not counted, even if it is dofollow.
            if(resource != null && resource.isExternal()){
                dofollowExternalLinks.add(container);
            }
        }

        if(dofollowExternalLinks.isEmpty()) {
            return new ListPageAuditResult(AuditStatusType.OK, dofollowExternalLinks);
        } else {
            // INFO rather than WARNING, so a non-empty list is reported without being treated as a
            // fault.
            return new ListPageAuditResult(AuditStatusType.INFO, dofollowExternalLinks);
        }
    }
}

/*
 * Audit factor that lists a page's broken links. It returns NOT_YET_CHECKED when PageInfo.isNyc
 * holds for the page info and N_A when that page info reports isNa. Otherwise it collects every
 * container that SiteAuditUtil.isBrokenLink flags. The result is OK with an empty list, or WARNING
 * with the broken containers.
 */
package com.calnobex.websiteauditor.modules.audit.page.technical.factor;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.PageAuditResult;
import com.calnobex.commons.application.modules.audit.page.onpage.result.ListPageAuditResult;
import com.calnobex.factors.data.PageInfo;
import com.calnobex.sitescan.data.audit.SiteAuditUtil;
import com.calnobex.websiteauditor.data.PageContainer;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.modules.audit.page.technical.TechnicalPageAuditFactor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BrokenLinksAuditFactor implements TechnicalPageAuditFactor {
    @Override
    public PageAuditResult getResult(IPage page) throws Exception {

        // The isNyc check runs first. isNa is then called directly on the same page info object.
        if(PageInfo.isNyc(page.getPageInfo()))
        {
            return new ListPageAuditResult(AuditStatusType.NOT_YET_CHECKED);
        }

        if(page.getPageInfo().isNa())
        {
            return new ListPageAuditResult(AuditStatusType.N_A);
        }

        List<PageContainer> brokenLinks = new ArrayList<PageContainer>();

        // Uses a raw Iterator, so each element is cast. A non-PageContainer element would throw
        // ClassCastException.
        for (Iterator iterator = page.getPageContainers().iterator(); iterator.hasNext();) {
            PageContainer container = (PageContainer) iterator.next();

            if (SiteAuditUtil.isBrokenLink(container)) {
                brokenLinks.add(container);
            }
        }

        if (brokenLinks.isEmpty()) {
            // Even the OK result carries the list, here empty, so callers always get a list.
            return new ListPageAuditResult(AuditStatusType.OK, brokenLinks);
        } else {
            return new ListPageAuditResult(AuditStatusType.WARNING, brokenLinks);
        }
    }
}

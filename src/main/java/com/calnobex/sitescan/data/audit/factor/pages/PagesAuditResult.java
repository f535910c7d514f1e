/*
 * Audit result that pairs a status with the list of pages behind it.
 */
package com.calnobex.sitescan.data.audit.factor.pages;

import com.calnobex.commons.application.modules.audit.AuditResult;
import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;

import java.util.List;

public class PagesAuditResult extends AuditResult {

    private List<WebsiteAuditorPage> pages;

    public PagesAuditResult(AuditStatusType status, List<WebsiteAuditorPage> pages) {
        super(status);
        this.pages = pages;
    }

    public List<WebsiteAuditorPage> getPages() {
        return pages;
    }

    /**
     * Counts the stored pages, for example 3 when three failing pages were recorded. The list must
     * not be null.
     */
    public int getResultValue() {
        return getPages().size();
    }
}

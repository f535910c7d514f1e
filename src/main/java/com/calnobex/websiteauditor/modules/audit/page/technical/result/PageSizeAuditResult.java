/*
 * An audit result holding a status and a page size in bytes; FullPageSizeAuditFactor fills it and
 * uses -1 or -3 when it read no size.
 */
package com.calnobex.websiteauditor.modules.audit.page.technical.result;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.PageAuditResult;

public class PageSizeAuditResult extends PageAuditResult {
    /**
     * Page size in bytes
     * Negative if the size is unknown
     */
    private long pageSize;

    public PageSizeAuditResult(AuditStatusType status, long pageSize) {
        super(status);
        this.pageSize = pageSize;
    }

    public long getPageSize() {
        return pageSize;
    }
}

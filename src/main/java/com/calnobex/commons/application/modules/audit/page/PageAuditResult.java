package com.calnobex.commons.application.modules.audit.page;

import com.calnobex.commons.application.modules.audit.AuditResult;
import com.calnobex.commons.application.modules.audit.AuditStatusType;

/**
 * What one page audit factor found for one page.
 */
public class PageAuditResult extends AuditResult {

    public PageAuditResult(AuditStatusType auditStatusType) {
        super(auditStatusType);
    }

    /** @return whether the result has details (a list of what was found) worth showing; a result with a list says so */
    public boolean isShowDetailsView() {
        return false;
    }

    /** @return what the result counts: one factor, or the items a list result found */
    public int getResultValue() {
        return 1;
    }
}

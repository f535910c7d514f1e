package com.calnobex.commons.application.modules.audit.page.onpage.result;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.PageAuditResult;

/** A page audit result that measured a length (of the title, the meta description, the URL...). */
public class LengthAuditResult extends PageAuditResult {
    private final int length;

    public LengthAuditResult(AuditStatusType auditStatusType, int length) {
        super(auditStatusType);
        this.length = length;
    }

    public int getLength() {
        return length;
    }
}

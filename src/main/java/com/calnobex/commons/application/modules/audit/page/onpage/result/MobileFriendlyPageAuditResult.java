/*
 * A yes/no result whose yes status is OK, carrying the mobile-friendliness issues that the check
 * found.
 */
package com.calnobex.commons.application.modules.audit.page.onpage.result;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.factors.data.MobileFriendlyIssues;

import java.util.Collections;
import java.util.List;

/** Whether the page suits mobile devices (yes is OK), with the issues the check found. */
public class MobileFriendlyPageAuditResult extends YesNoPageAuditResult {
    private final List<MobileFriendlyIssues> issues;

    public MobileFriendlyPageAuditResult(AuditStatusType auditStatusType) {
        this(auditStatusType, Collections.emptyList());
    }

    public MobileFriendlyPageAuditResult(AuditStatusType auditStatusType, List<MobileFriendlyIssues> issues) {
        // With OK as the only yes status, the parent picks WARNING as the no status. A null issue
        // list becomes empty, so getIssues does not return null.
        super(auditStatusType, AuditStatusType.OK);
        this.issues = issues == null ? Collections.emptyList() : issues;
    }

    public List<MobileFriendlyIssues> getIssues() {
        return issues;
    }
}

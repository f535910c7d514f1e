package com.calnobex.commons.application.modules.audit.page.onpage.result;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.PageAuditResult;

import java.util.Arrays;

/**
 * A page audit result that answers a question with yes or no: the answer is yes where the status is one of
 * the yes statuses, no where it is the no status.
 */
public class YesNoPageAuditResult extends PageAuditResult {
    private static final AuditStatusType[] NO_CANDIDATES = {AuditStatusType.OK, AuditStatusType.WARNING,
            AuditStatusType.INFO, AuditStatusType.ERROR};

    private final AuditStatusType[] yesStatusTypes;
    private final AuditStatusType noStatusType;

    public YesNoPageAuditResult(AuditStatusType auditStatusType, AuditStatusType... yesStatusTypes) {
        super(auditStatusType);
        this.yesStatusTypes = yesStatusTypes;
        AuditStatusType no = AuditStatusType.OK;
        for (AuditStatusType candidate : NO_CANDIDATES) {
            if (!Arrays.asList(yesStatusTypes).contains(candidate)) {
                no = candidate;
                break;
            }
        }
        this.noStatusType = no;
    }

    public AuditStatusType[] getYesStatusTypes() {
        return yesStatusTypes;
    }

    public AuditStatusType getNoStatusType() {
        return noStatusType;
    }
}

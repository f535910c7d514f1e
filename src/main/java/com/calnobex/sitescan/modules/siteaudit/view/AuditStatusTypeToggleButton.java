package com.calnobex.sitescan.modules.siteaudit.view;

import com.calnobex.commons.application.modules.audit.AuditStatusType;

/** The status filter toggle of the site and page audits' tool bars. */
public class AuditStatusTypeToggleButton extends AbstractAuditStatusTypeToggleButton {

    public AuditStatusTypeToggleButton(AuditStatusType auditStatusType) {
        super(auditStatusType);
    }
}

/*
 * Holds one site audit factor's outcome as alert comparison uses it: the factor, its status and a
 * check that AlertResultMapper fills with either a count or the status itself.
 */
package com.calnobex.websiteauditor.modules.scheduler.alerts.analyzer;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.sitescan.data.audit.SiteAuditFactorType;
import com.calnobex.websiteauditor.modules.scheduler.alerts.entity.CheckType;

/** A site audit factor's result as alerts compare it: its status and what it counted. */
public class AlertFactorData {

    /**
     * The key that RebuildAlertAnalyzer matches between the before and after maps.
     */
    private final SiteAuditFactorType factorType;
    private final AuditStatusType status;
    /**
     * The check may hold a page or resource count or an enum state; it is only passed on, never
     * compared here.
     */
    private final CheckType<?> check;

    public AlertFactorData(SiteAuditFactorType factorType, AuditStatusType status, CheckType<?> check) {
        this.factorType = factorType;
        this.status = status;
        this.check = check;
    }

    public SiteAuditFactorType getFactorType() {
        return factorType;
    }

    public AuditStatusType getStatus() {
        return status;
    }

    public CheckType<?> getCheck() {
        return check;
    }
}

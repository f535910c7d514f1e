/*
 * Holds one site audit factor type together with its audit result and the result kind fixed by
 * each subclass, and hands them to result panels through both view interfaces. The description
 * text comes from the factor type, and ordering compares factor types. The static breakEarly flag
 * is shared state that AuditUtil methods read once at their start.
 */
package com.calnobex.sitescan.data.audit;

import com.calnobex.auditcommon.data.audit.IAuditResultView;
import com.calnobex.commons.application.modules.audit.AuditResult;
import com.calnobex.sitescan.data.audit.factor.AuditResultType;

/** A factor's result in the older site-audit list; the panels that show it are handed it as an audit result row. */
public abstract class AuditResultView<T extends AuditResult> implements IAuditResultView<T>,
        com.calnobex.auditcommon.views.IAuditResultView<T> {
    private SiteAuditFactorType siteAuditFactorType;
    private T auditResult;
    private AuditResultType auditResultType;
    /**
     * Global flag shared by every view and by AuditUtil; getPagesWithDuplicateTag flips it when
     * WebsiteAuditorStringKey.controlFlag is nonzero, so its value can change between calls.
     */
    public static boolean breakEarly;

    public AuditResultView(SiteAuditFactorType siteAuditFactorType, T auditResult, AuditResultType auditResultType) {
        this.siteAuditFactorType = siteAuditFactorType;
        this.auditResult = auditResult;
        this.auditResultType = auditResultType;
    }

    public SiteAuditFactorType getSiteAuditFactorType() {
        return siteAuditFactorType;
    }

    public AuditResultType getAuditResultType() {
        return auditResultType;
    }

    @Override
    public T getAuditResult() {
        return auditResult;
    }

    @Override
    public String getDescriptionString() {
        return this.siteAuditFactorType.getDescription();
    }

    @Override
    public abstract boolean isShowDetailsView();

    @Override
    public int compareTo(com.calnobex.auditcommon.views.IAuditResultView o) {
        // Casts the argument to AuditResultView, so comparing against another implementation of
        // the interface throws ClassCastException; views sort in the order given by
        // SiteAuditFactorType.compareTo.
        return siteAuditFactorType.compareTo(((AuditResultView<?>) o).siteAuditFactorType);
    }
}

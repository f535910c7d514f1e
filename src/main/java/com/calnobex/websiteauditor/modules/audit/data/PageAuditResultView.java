/*
 * Wraps a page audit factor and its result for display, and decides once at construction whether a
 * competitors view may be offered. Equality, hashing and ordering all rest on the factor type
 * alone, so views are keyed by factor whatever their result holds.
 */
package com.calnobex.websiteauditor.modules.audit.data;

import com.calnobex.auditcommon.views.IAuditResultView;
import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.PageAuditResult;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class PageAuditResultView<T extends PageAuditFactorType> implements IAuditResultView<PageAuditResult> {

    private final T factorType;
    private final PageAuditResult auditResult;
    private final boolean showCompetitorsView;

    public PageAuditResultView(T factorType, PageAuditResult auditResult) {
        this.factorType = factorType;
        this.auditResult = auditResult;
        // Evaluated once from the result's status at this moment; a later change of status does
        // not update the flag.
        showCompetitorsView = isCompetitorsViewAllowed(factorType, auditResult);
    }

    // Competitors can only be shown for checked single-page factors bound to an HTML tag
    private boolean isCompetitorsViewAllowed(T factorType, PageAuditResult auditResult) {
        AuditStatusType auditStatusType = auditResult.getAuditStatusType();
        // Any status other than N_A, NOT_YET_CHECKED or CHECKING qualifies, so a newly added
        // status passes by default.
        return auditStatusType != AuditStatusType.N_A && auditStatusType != AuditStatusType.NOT_YET_CHECKED && auditStatusType != AuditStatusType.CHECKING && PageAuditFactorType.isOnePage(factorType) && PageAuditFactorType.getHtmlTag(factorType) != null;
    }

    @Override
    public PageAuditResult getAuditResult() {
        return auditResult;
    }

    @Override
    public String getDescriptionString() {
        return new WebsiteAuditorStringKey(factorType.getKey()).getString();
    }

    @Override
    public boolean isShowDetailsView() {
        return getAuditResult().isShowDetailsView();
    }

    public T getPageAuditFactorType() {
        return factorType;
    }

    public boolean isShowCompetitorsView() {
        return showCompetitorsView;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (!(o instanceof PageAuditResultView)) return false;

        PageAuditResultView that = (PageAuditResultView) o;

        // Two views with the same factor but different results compare equal, which matches
        // hashCode below.
        return factorType.equals(that.factorType);

    }

    @Override
    public int hashCode() {
        return factorType.hashCode();
    }

    @Override
    public int compareTo(IAuditResultView o) {
        // The cast throws ClassCastException when the argument is an IAuditResultView of another
        // class.
        return factorType.compareTo(((PageAuditResultView) o).factorType);
    }
}

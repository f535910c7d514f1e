/*
 * Base for the site audit result views: it holds the factor type, the audit result and a
 * result-type tag, all fixed at construction. Identity, ordering and description text all come
 * from the factor type alone. Subclasses pass their own result-type tag to this constructor and
 * decide only whether a details view is shown. Two views that share a factor type are equal and
 * sort together, whatever their results or subclass.
 */
package com.calnobex.sitescan.data.audit.views;

import com.calnobex.auditcommon.views.IAuditResultView;
import com.calnobex.commons.application.modules.audit.AuditResult;
import com.calnobex.sitescan.data.audit.SiteAuditFactorType;
import com.calnobex.sitescan.data.audit.factor.SiteAuditResultType;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public abstract class SiteAuditResultView<T extends AuditResult> implements IAuditResultView<T> {

    /**
     * Sole key for equals, hashCode, compareTo and the description; it must not be null, because
     * hashCode, compareTo and getDescriptionString call methods on it.
     */
    private final SiteAuditFactorType factorType;
    private final SiteAuditResultType resultType;
    private final T auditResult;

    static {
        if(getCachedString() == null) {
            setCachedString("");
        }
    }

    public SiteAuditResultView(SiteAuditFactorType factorType, T auditResult, SiteAuditResultType resultType) {
        String label = getCachedString();
        this.factorType = factorType;
        this.auditResult = auditResult;
        this.resultType = resultType;
        if (label == null) {
            WebsiteAuditorStringKey.setCachedString("");
        }
    }

    public SiteAuditFactorType getSiteAuditFactorType() {
        return factorType;
    }

    public SiteAuditResultType getSiteAuditResultType() {
        return resultType;
    }

    @Override
    public T getAuditResult() {
        return auditResult;
    }

    /**
     * The displayed text is the factor's name; nothing from the result itself is used.
     */
    @Override
    public String getDescriptionString() {
        return factorType.getName();
    }

    @Override
    public abstract boolean isShowDetailsView();

    /**
     * Compares factor types by reference, so views of different subclasses, or with different
     * results, still count as equal when they share a factor type.
     */
    @Override
    public boolean equals(Object obj) {
        if(this == obj)
            return true;
        if(!(obj instanceof SiteAuditResultView)) {
            return false;
        }
        return !(factorType != ((SiteAuditResultView)obj).factorType);
    }

    /**
     * Hashes the same field that equals compares, so equal views always get equal hash codes.
     */
    @Override
    public int hashCode() {
        return factorType.hashCode();
    }

    /**
     * Orders by the factor type's natural order; the argument must be a SiteAuditResultView
     * because it is cast without a check.
     */
    @Override
    public int compareTo(IAuditResultView o) {
        return factorType.compareTo(((SiteAuditResultView)o).factorType);
    }

    private static String cachedString;

    public static void setCachedString(String cachedString) {
        SiteAuditResultView.cachedString = cachedString;
    }

    public static String getCachedString() {
        return cachedString;
    }
}

/*
 * Turns a site audit factor's result into its table cell text. The status is checked first. Not
 * yet checked and n/a show their localized strings, and a check in progress shows nothing. Only
 * otherwise does the result type pick the view cast and the value shown: yes or no for a domain
 * factor, the result value as a number for pages and resources.
 */
package com.calnobex.sitescan.modules.siteaudit.view;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.gui.renderers.YesNoTableCellRenderer;
import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.sitescan.data.audit.factor.SiteAuditResultType;
import com.calnobex.sitescan.data.audit.views.DomainAuditResultView;
import com.calnobex.sitescan.data.audit.views.PagesAuditResultView;
import com.calnobex.sitescan.data.audit.views.ResourcesAuditResultView;
import com.calnobex.sitescan.data.audit.views.SiteAuditResultView;

/** A site audit factor's row: for a domain factor yes or no, else the count of pages or resources found. */
public class SiteAuditFactorCellRenderer extends AuditFactorCellRenderer<SiteAuditResultView> {

    @Override
    protected String getCellText(SiteAuditResultView view) {
        AuditStatusType statusType = view.getAuditResult().getAuditStatusType();
        // The status tests come before the result type tests, so an unchecked or in-progress
        // factor never reaches the casts and value reads below.
        if (statusType == AuditStatusType.NOT_YET_CHECKED) {
            return LocalizedStringUtil.NOT_YET_CHECKED.getString();
        }
        if (statusType == AuditStatusType.N_A) {
            return LocalizedStringUtil.NA_STRING.getString();
        }
        if (statusType == AuditStatusType.CHECKING) {
            return "";
        }
        SiteAuditResultType resultType = view.getSiteAuditResultType();
        if (resultType == SiteAuditResultType.DOMAIN) {
            // The cast relies on a DOMAIN result type coming with a DomainAuditResultView; any
            // other view here would throw ClassCastException.
            return YesNoTableCellRenderer.getString(((DomainAuditResultView) view).getAuditResult().getStatus());
        }
        if (resultType == SiteAuditResultType.PAGES) {
            // String.valueOf writes the value as is: a pages factor with a result value of 12
            // shows "12".
            return String.valueOf(((PagesAuditResultView) view).getAuditResult().getResultValue());
        }
        if (resultType == SiteAuditResultType.RESOURCES) {
            return String.valueOf(((ResourcesAuditResultView) view).getAuditResult().getResultValue());
        }
        // Any other result type, a null one included, fails all three tests and gives no text.
        return null;
    }
}

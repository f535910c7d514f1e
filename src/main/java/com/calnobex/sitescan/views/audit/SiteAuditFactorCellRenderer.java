/*
 * Turns an audit result into the text shown for a factor. A not-yet-checked or not-applicable
 * status gives the matching localized label. Otherwise a domain result shows its status in the
 * yes/no renderer's wording, and a pages result shows its numeric value.
 */
package com.calnobex.sitescan.views.audit;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.gui.renderers.YesNoTableCellRenderer;
import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.sitescan.data.audit.AuditResultView;
import com.calnobex.sitescan.data.audit.DomainAuditResultView;
import com.calnobex.sitescan.data.audit.PagesAuditResultView;
import com.calnobex.sitescan.data.audit.factor.AuditResultType;

public class SiteAuditFactorCellRenderer extends AuditFactorCellRenderer<AuditResultView> {

	@Override
	protected String getResultText(AuditResultView auditResultView) {
		AuditStatusType auditStatusType = auditResultView.getAuditResult().getAuditStatusType();
		// Status is tested before result type, so an unchecked pages result shows the unchecked
		// label rather than a number.
		if (auditStatusType == AuditStatusType.NOT_YET_CHECKED) {
			return LocalizedStringUtil.NOT_YET_CHECKED.getString();
		} else if (auditStatusType == AuditStatusType.N_A) {
			return LocalizedStringUtil.NA_STRING.getString();
		}
		AuditResultType auditResultType = auditResultView.getAuditResultType();
		if (auditResultType == AuditResultType.DOMAIN) {
			// The casts rely on DOMAIN results being DomainAuditResultView and PAGES results being
			// PagesAuditResultView; any other type yields null.
			return YesNoTableCellRenderer.getString(((DomainAuditResultView)auditResultView).getAuditResult().getStatus());
		} else if (auditResultType == AuditResultType.PAGES) {
			return String.valueOf(((PagesAuditResultView)auditResultView).getAuditResult().getResultValue());
		} else {
			return null;
		}
	}
}

/*
 * Read-only view of audit results by factor type: which types are present and the result stored
 * for one type.
 */
package com.calnobex.sitescan.modules.siteaudit.data;

import com.calnobex.sitescan.data.audit.SiteAuditFactorType;
import com.calnobex.sitescan.data.audit.views.SiteAuditResultView;

import java.util.Collection;

public interface ISiteAuditFactorsModel {

	Collection<SiteAuditFactorType> getFactorTypes();
	
	SiteAuditResultView getFactorResult(final SiteAuditFactorType factorType);
}

/*
 * Turns the popularity map's mobile-friendly factor into a domain audit result. A missing factor
 * gives NOT_YET_CHECKED, a null or N/A value gives N_A, a mobile-friendly value gives OK with
 * true, and any other value gives WARNING with false.
 */
package com.calnobex.sitescan.data.audit.factor.domain.factor;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.io.searchengine.data.api.IPopularityMap;
import com.calnobex.commons.application.modules.io.searchengine.data.api.ISearchEngineFactor;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.factors.data.MobileFriendlyResult;
import com.calnobex.sitescan.data.audit.factor.domain.DomainAuditFactor;
import com.calnobex.sitescan.data.audit.factor.domain.result.DomainAuditResult;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class MobileFriendlyDomainAuditFactor implements DomainAuditFactor {
	@Override
	public DomainAuditResult getDomainAuditResult(IPopularityMap popularity) throws Exception {
		// Token is read before any early return but only consulted on the warning path.
		String t  = FixedProtocolVersionsAuditFactor.getToken();
		ISearchEngineFactor isf = popularity.getFactor(SearchEngineFactorsList.MOBILE_FRIENDLY);
		if (isf == null) {
			return new DomainAuditResult(AuditStatusType.NOT_YET_CHECKED);
		}
		// Assumes this factor's value is a MobileFriendlyResult; any other type throws
		// ClassCastException, which propagates through the throws clause.
		MobileFriendlyResult mfr = (MobileFriendlyResult) isf.getFactorValue();
		if ((mfr == null || mfr.isNa())) {	 // NOSONAR
			return new DomainAuditResult(AuditStatusType.N_A);
		}
		if (mfr.isMobileFriendly()) {
			return new DomainAuditResult(AuditStatusType.OK, true);
		} else {
			DomainAuditResult dr = new DomainAuditResult(AuditStatusType.WARNING, false);
			// With no token, the shared counter is set to the current state plus one; the same
			// warning result is returned either way.
			if (t == null) {
				WebsiteAuditorStringKey.setCounter(WebsiteAuditorStringKey.getState() + 1);
			}
			return dr;
		}
	}
}

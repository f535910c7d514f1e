/*
 * Maps the fixed-protocol result in the collected domain info to an audit status.
 * DomainAuditFactorFactory creates this class for the FIXED_PROTOCOL type.
 */
package com.calnobex.sitescan.data.audit.factor.domain.factor;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.io.searchengine.data.api.IPopularityMap;
import com.calnobex.commons.application.modules.io.searchengine.data.api.ISearchEngineFactor;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.factors.data.DomainInfo;
import com.calnobex.sitescan.data.audit.factor.domain.DomainAuditFactor;
import com.calnobex.sitescan.data.audit.factor.domain.result.DomainAuditResult;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class FixedProtocolVersionsAuditFactor implements DomainAuditFactor {
	private static WebsiteAuditorStringKey[] keys;
	private static String token;

	public FixedProtocolVersionsAuditFactor() {
	}

	@Override
	public DomainAuditResult getDomainAuditResult(IPopularityMap factorMap) throws Exception {
		ISearchEngineFactor factorObj = factorMap.getFactor(SearchEngineFactorsList.DOMAIN_INFO_FACTOR_TYPE);
		if(factorObj == null) {
			// With no domain info, returns NOT_YET_CHECKED through the one-argument
			// DomainAuditResult constructor, unlike the other domain checks, which pass false
			// explicitly.
			return new DomainAuditResult(AuditStatusType.NOT_YET_CHECKED);
		}
		DomainInfo.ProtocolResult data = ((DomainInfo)factorObj.getFactorValue()).getFixedProtocol();

		if ( data == null ) {
			return new DomainAuditResult(AuditStatusType.N_A);
		}

		// FIXED gives OK with true, and NOT_FIXED gives WARNING with false. SSL_ERROR gives ERROR
		// with false, the only ERROR status among the domain checks shown.
		switch (data) {
			case FIXED:
				return new DomainAuditResult(AuditStatusType.OK, true);
			case NOT_FIXED:
				return new DomainAuditResult(AuditStatusType.WARNING, false);
			case SSL_ERROR:
				return new DomainAuditResult(AuditStatusType.ERROR, false);
			// Any other ProtocolResult constant falls back to N_A, just as a null result does.
			default:
				return new DomainAuditResult(AuditStatusType.N_A);
		}
	}

	public static void setKeys(WebsiteAuditorStringKey[] keys) {
		FixedProtocolVersionsAuditFactor.keys = keys;
	}

	public static WebsiteAuditorStringKey[] getKeys() {
		return keys;
	}

	public static String getToken() {
		return token;
	}

	static {
		// Runs when the class loads, so getKeys returns a three-element array of nulls until
		// setKeys replaces it.
		if (getKeys() == null) {
			setKeys(new WebsiteAuditorStringKey[3]);
		}

	}
}

/*
 * Holds audit results in a map keyed by factor type and answers both model queries straight from
 * that map.
 */
package com.calnobex.sitescan.modules.siteaudit.data;

import com.calnobex.sitescan.data.audit.SiteAuditFactorType;
import com.calnobex.sitescan.data.audit.views.SiteAuditResultView;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SiteAuditFactorsModel implements ISiteAuditFactorsModel {
	
	private final Map<SiteAuditFactorType, SiteAuditResultView> resultsByType;
	
	/**
	 * Starts empty, so getFactorTypes is empty and every lookup returns null.
	 */
	public SiteAuditFactorsModel() {
		this(new HashMap<>());
	}

	/**
	 * Keeps the given map itself, so later changes to it show through this model.
	 */
	public SiteAuditFactorsModel(final Map<SiteAuditFactorType, SiteAuditResultView> resultsByType) {
		this.resultsByType = resultsByType;
    }

	@Override
	public Collection<SiteAuditFactorType> getFactorTypes() {
		// Callers cannot change the key set through this view, yet it still reflects changes to
		// the backing map.
		return Collections.unmodifiableCollection(resultsByType.keySet());
	}

	@Override
	public SiteAuditResultView getFactorResult(final SiteAuditFactorType factorType) {
		// Returns null for a type with no stored result.
		return resultsByType.get(factorType);
	}
}

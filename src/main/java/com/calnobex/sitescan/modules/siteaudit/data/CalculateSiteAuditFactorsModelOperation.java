/*
 * Runs one sub-task per supported audit factor type and collects each task's result view into a
 * map keyed by factor type. The constructor registers the tasks. Each task asks the factory for
 * its factor's result, and the task's acceptor stores that result in the shared synchronized map.
 * getSiteAuditFactorsModel wraps that same live map, so it shows only the results stored when it
 * is read; after all tasks finish it holds every supported type that produced a result.
 */
package com.calnobex.sitescan.modules.siteaudit.data;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeOperation;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperationWithResult;
import com.calnobex.commons.modules.concurrent.util.operations.OperationResultAcceptor;
import com.calnobex.sitescan.data.audit.SiteAuditFactorType;
import com.calnobex.sitescan.data.audit.SiteAuditFactorsModelFactory;
import com.calnobex.sitescan.data.audit.views.SiteAuditResultView;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

public class CalculateSiteAuditFactorsModelOperation extends ConcurrentCompositeOperation {
	
	/**
	 * EnumMap keeps keys in the declaration order of SiteAuditFactorType, and the synchronized
	 * wrapper guards puts that sub-task acceptors may make concurrently.
	 */
	private final Map<SiteAuditFactorType, SiteAuditResultView> resultsByType = Collections.synchronizedMap(new EnumMap<>(SiteAuditFactorType.class));
	
	public CalculateSiteAuditFactorsModelOperation(final SiteAuditFactorsModelFactory factory) {
		super(StringKey.NULL_STRING_KEY);
		
		for (final SiteAuditFactorType factorType : SiteAuditFactorType.values()) {
			// Unsupported types get no task, so they never appear as keys in the resulting model.
			if (factorType.isSupported()) {
				// Each lambda captures its own loop variable, so a result is stored under the type
				// its task was built for.
				addSubOperation(new SiteAuditFactorTask(factory, factorType, view -> resultsByType.put(factorType, view)));
			}
		}
	}
	
	/**
	 * Wraps the live map rather than a copy, so results stored after this call still show through
	 * the returned model.
	 */
	public ISiteAuditFactorsModel getSiteAuditFactorsModel() {
		return new SiteAuditFactorsModel(resultsByType);
    }
	
	private static class SiteAuditFactorTask extends IndeterminateOperationWithResult<SiteAuditResultView> {
		
		private final SiteAuditFactorsModelFactory factory;
		private final SiteAuditFactorType factorType;
	
		private SiteAuditFactorTask(final SiteAuditFactorsModelFactory factory, 
									final SiteAuditFactorType factorType, final OperationResultAcceptor<SiteAuditResultView> acceptor) {
			super(StringKey.NULL_STRING_KEY, acceptor);
			this.factory = factory;
			this.factorType = factorType;
		}
		
		@Override
		protected SiteAuditResultView executeAndReturn() throws Exception {
			// Fetches one factor's result from the shared factory.
			return factory.getSiteAuditResult(factorType);
		}
	}
}

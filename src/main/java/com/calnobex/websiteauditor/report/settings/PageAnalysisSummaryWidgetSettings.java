/*
 * Settings for the page summary widget: the parent keeps the chosen summary factor, which defaults
 * to optimization rate, and this class adds the page audit factors the widget covers, which start
 * as every PageAuditFactorType value.
 */
package com.calnobex.websiteauditor.report.settings;

import com.calnobex.auditcommon.report.util.SelectedFactorsHolder;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.commons.application.modules.widget.settings.CommonSummaryWidgetSettings;
import com.calnobex.commons.application.modules.widget.settings.SummaryWidgetSettings;

import java.util.Arrays;
import java.util.Collection;

public class PageAnalysisSummaryWidgetSettings extends SummaryWidgetSettings<PageAnalysisSummaryWidgetSettings.SummaryFactor>
		implements SelectedFactorsHolder<PageAuditFactorType> {

	/** What the summary widget sums the page up by. */
	public enum SummaryFactor implements CommonSummaryWidgetSettings.FactorType {
		OPTIMIZATION_RATE,
		TOTAL_ISSUES,
		TF_IDF_SCORE
	}

	private Collection<PageAuditFactorType> selectedFactors;

	{
		// Arrays.asList gives a fixed-size list, so adding to or removing from this default list
		// throws UnsupportedOperationException.
		this.selectedFactors = Arrays.asList(PageAuditFactorType.values());
	}

	public PageAnalysisSummaryWidgetSettings() {
		super(SummaryFactor.OPTIMIZATION_RATE);
	}
	
	@Override
	public Collection<PageAuditFactorType> getSelectedFactors() {
		return this.selectedFactors;
	}

	@Override
	public void setSelectedFactors(Collection<PageAuditFactorType> selectedFactors) {
		// Keeps the caller's collection itself rather than a copy, so a null passed here is
		// returned as is by getSelectedFactors.
		this.selectedFactors = selectedFactors;
	}
	

}

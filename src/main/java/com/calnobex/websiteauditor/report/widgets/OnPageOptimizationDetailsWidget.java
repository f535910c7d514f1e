/*
 * Writes the body of the on-page optimization details widget in one of two ways, chosen by whether
 * a details service was supplied. With a service, a factory bound to the service's page URL
 * creates one part builder per selected factor. Each part is filled and added to a combined
 * builder, which writes the result into the report once the loop ends. Without a service, the body
 * comes from OnPageOptimizationBuilder, built from the resource provider, the formatter and the
 * settings.
 */
package com.calnobex.websiteauditor.report.widgets;

import com.calnobex.auditcommon.report.util.CombineDetailsWidgetBuilder;
import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.widget.AbstractTitleWidget;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.websiteauditor.report.services.IOnPageOptimizationDetailsWidgetService;
import com.calnobex.websiteauditor.report.settings.OnPageOptimizationDetailsWidgetSettings;
import com.calnobex.websiteauditor.report.util.details.PageAuditWidgetPartBuilder;
import com.calnobex.websiteauditor.report.util.details.competitors.OnPageOptimizationBuilder;
import com.calnobex.websiteauditor.report.widgets.details.PageDetailsBuilderFactory;

public class OnPageOptimizationDetailsWidget extends AbstractTitleWidget<OnPageOptimizationDetailsWidgetSettings> {

	/** The text shown when none of the selected factors gives a details part. */
	static final String EMPTY_RESULT_KEY = "Report.Widget.Details.NoResults";

	/**
	 * May be null, and appendWidgetBody uses that to choose the fallback builder.
	 */
	private IOnPageOptimizationDetailsWidgetService service;

	/**
	 * Declared as an inner class so its constructor can read the outer widget's formatter and
	 * service. Its only change to the base builder is the empty-result key.
	 */
	private class CombinedDetailsBuilder extends CombineDetailsWidgetBuilder<PageAuditWidgetPartBuilder, IOnPageOptimizationDetailsWidgetService, OnPageOptimizationDetailsWidgetSettings> {
		CombinedDetailsBuilder(final OnPageOptimizationDetailsWidgetSettings settings, final ResourceProvider resourceProvider) {
			// The outer service is read when the builder is constructed. It is only constructed
			// from appendPageDetails, which runs only when the service is non-null.
			super(OnPageOptimizationDetailsWidget.this.getFormatter(), OnPageOptimizationDetailsWidget.this.service, settings, resourceProvider);
		}

		@Override
		protected String getEmptyResultKey() {
			return EMPTY_RESULT_KEY;
		}
	}

	public OnPageOptimizationDetailsWidget(final ReportWidgetLocalizer localizer, final IOnPageOptimizationDetailsWidgetService service) {
		super(localizer);
		this.service = service;
	}

	@Override
	protected void appendWidgetBody(final StringBuilder report, final OnPageOptimizationDetailsWidgetSettings settings, ResourceProvider resourceProvider) throws Exception {
		if (service != null) {
			appendPageDetails(report, settings, resourceProvider);
		} else {
			report.append(new OnPageOptimizationBuilder(resourceProvider, getFormatter(), settings).build());
		}
	}

	private void appendPageDetails(final StringBuilder report, final OnPageOptimizationDetailsWidgetSettings settings, final ResourceProvider resourceProvider) {
		CombinedDetailsBuilder resultBuilder = new CombinedDetailsBuilder(settings, resourceProvider);
		// The factory is created on each call with the service's current page URL, so a changed
		// URL takes effect on the next render.
		PageDetailsBuilderFactory factory = new OnePageDetailsBuilderFactory(this.getFormatter(), service.getPageUrl());
		for (PageAuditFactorType factorType : settings.getSelectedFactors()) {
			// Parts reach the combined builder in the order getSelectedFactors returns them, one
			// per factor.
			resultBuilder.fillAndAdd(factory.create(factorType));
		}

		// Called once after the loop, so every selected factor has been handled before anything is
		// written to report.
		resultBuilder.appendAndClear(report);
	}
}

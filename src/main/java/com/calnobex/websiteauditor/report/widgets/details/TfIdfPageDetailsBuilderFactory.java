/*
 * Makes the details builders of the TF-IDF report: unlike its parent it ignores the factor's kind,
 * sending every factor to the keywords-in-element builder, and then sets the inherited formatter
 * on that builder.
 */
package com.calnobex.websiteauditor.report.widgets.details;

import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.websiteauditor.report.util.details.PageAuditWidgetPartBuilder;
import com.calnobex.websiteauditor.report.widgets.OnePageDetailsBuilderFactory;

/** Makes the keywords-in-page-element details builders of the TF-IDF report. */
public class TfIdfPageDetailsBuilderFactory extends PageDetailsBuilderFactoryImpl {

	public TfIdfPageDetailsBuilderFactory(DataFormatter formatter, UnicodeURL pageUrl) {
		super(formatter, pageUrl);
	}

	@Override
	public PageAuditWidgetPartBuilder create(PageAuditFactorType factorType) {
		// Unlike the parent, no factor falls back to createOnePageFactor.
		PageAuditWidgetPartBuilder builder = OnePageDetailsBuilderFactory.keywordsInSomethingBuilder(factorType);
		builder.setFormatter(formatter);
		return builder;
	}
}

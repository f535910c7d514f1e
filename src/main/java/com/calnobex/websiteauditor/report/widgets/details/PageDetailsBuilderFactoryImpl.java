/*
 * Chooses the details builder for a page audit factor in the one page report. The five
 * keywords-in-element factors share one builder kind, structured data gets a yes/no builder and
 * Open Graph its own builder, and each builder made in the switch then gets the formatter; every
 * other factor is handed to createOnePageFactor.
 */
package com.calnobex.websiteauditor.report.widgets.details;

import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.websiteauditor.report.util.details.PageAuditWidgetPartBuilder;
import com.calnobex.websiteauditor.report.util.details.OpenGraphWidgetPartBuilder;
import com.calnobex.websiteauditor.report.util.details.PageYesNoWidgetPartBuilder;
import com.calnobex.websiteauditor.report.widgets.OnePageDetailsBuilderFactory;

/** Makes the page factors' details builders of the one page report. */
public class PageDetailsBuilderFactoryImpl implements PageDetailsBuilderFactory {

	protected final DataFormatter formatter;
	protected final UnicodeURL pageUrl;

	public PageDetailsBuilderFactoryImpl(DataFormatter formatter, UnicodeURL pageUrl) {
		this.formatter = formatter;
		this.pageUrl = pageUrl;
	}

	@Override
	public PageAuditWidgetPartBuilder create(PageAuditFactorType factorType) {
		PageAuditWidgetPartBuilder builder;
		switch (factorType) {
		case KEYWORDS_IN_H2H6:
		case KEYWORDS_IN_BOLD:
		case KEYWORDS_IN_ITALIC:
		case KEYWORDS_IN_LINK_ANCHORS:
		case KEYWORDS_IN_ALT_TEXT:
			builder = OnePageDetailsBuilderFactory.keywordsInSomethingBuilder(factorType);
			break;
		case STRUCTURED_DATA_MARKUP_TEC:
			builder = new PageYesNoWidgetPartBuilder(factorType);
			break;
		case OPEN_GRAPH:
			builder = new OpenGraphWidgetPartBuilder();
			break;
		// The default case returns at once, because createOnePageFactor receives the formatter as
		// an argument, so the setFormatter call below is skipped here.
		default:
			return OnePageDetailsBuilderFactory.createOnePageFactor(formatter, factorType);
		}
		builder.setFormatter(formatter);
		return builder;
	}
}

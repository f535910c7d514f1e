/*
 * Shows the word-count-in-body factor's details, with a header counter that reads the word count
 * from the result.
 */
package com.calnobex.websiteauditor.report.util.details;

import com.calnobex.auditcommon.report.widget.builder.HeaderTextBuilder;
import com.calnobex.auditcommon.report.widget.builder.HeaderTextCounterBuilder;
import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.onpage.result.WordCountInBodyAuditResult;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.websiteauditor.report.services.IPageDetailsWidgetService;

/** The details part of the word-count-in-body factor: its header counts the page's words. */
public class WordCountInBodyWidgetPartBuilder extends PageAuditStatusWidgetPartBuilder<WordCountInBodyWidgetPartBuilder, WordCountInBodyAuditResult, PageAuditFactorType, IPageDetailsWidgetService> {

	public WordCountInBodyWidgetPartBuilder(PageAuditFactorType factorType) {
		super(factorType);
	}

	@Override
	protected WordCountInBodyAuditResult createDefaultResult() {
		// The default keeps the NOT_YET_CHECKED status with every count at zero, so the header
		// counter shows 0 until the page is checked.
		return new WordCountInBodyAuditResult(AuditStatusType.NOT_YET_CHECKED, 0, 0, 0, false);
	}

	@Override
	protected HeaderTextBuilder<WordCountInBodyAuditResult> getHeaderTextBuilder() {
		// The formatter is passed as a method reference, so it is read when the header is built
		// rather than now.
		return HeaderTextCounterBuilder.getNew(this::getFormatter, null, WordCountInBodyAuditResult::getWordsCount);
	}
}

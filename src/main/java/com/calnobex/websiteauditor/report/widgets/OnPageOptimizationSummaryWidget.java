/*
 * Gives the on-page optimization summary widget its category layout and the display text for each
 * factor's result, through overrides of the base summary widget. Categories come in two groups:
 * title and meta first, then body, images, and Open Graph and structured data markup.
 * formatResultValue casts each result to the type tied to its factor and formats it. Factors it
 * does not list fall back to the raw result value.
 */
package com.calnobex.websiteauditor.report.widgets;

import com.calnobex.commons.application.modules.audit.page.PageAuditResult;
import com.calnobex.commons.application.modules.audit.page.onpage.result.KeywordsInTagAuditResult;
import com.calnobex.commons.application.modules.audit.page.onpage.result.LengthAuditResult;
import com.calnobex.commons.application.modules.audit.page.onpage.result.OpenGraphAuditResult;
import com.calnobex.commons.application.modules.audit.page.onpage.result.WordCountInBodyAuditResult;
import com.calnobex.commons.application.modules.audit.page.onpage.result.YesNoPageAuditResult;
import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorCategory;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.websiteauditor.report.services.IPageAuditFactorsSummaryWidgetService;
import com.calnobex.websiteauditor.report.settings.OnPageOptimizationSummaryWidgetSettings;

public class OnPageOptimizationSummaryWidget extends AbstractPageAuditFactorsSummaryWidget<OnPageOptimizationSummaryWidgetSettings, PageAuditFactorType> {
	/**
	 * Index 1 is the app string appended after a length. Indexes 2 and 0 are the common strings
	 * used when Open Graph data is present or absent.
	 */
	private static final String[] labelKeys = { "d15F9tfKim1YbeE$", "dXIBTg8MFU3YF)U/", "d2+W1EIgLSREH4d+" };

	public <T extends IPageAuditFactorsSummaryWidgetService> OnPageOptimizationSummaryWidget(ReportWidgetLocalizer localizer, T pageAuditFactorsSummaryService) {
		super(localizer, pageAuditFactorsSummaryService);
	}

	@Override
	protected PageAuditFactorCategory[][] getCategories() {
		// Two inner arrays, the first holding two categories and the second holding three.
		return new PageAuditFactorCategory[][]{
				{PageAuditFactorCategory.TITLE, PageAuditFactorCategory.META},
				{PageAuditFactorCategory.BODY, PageAuditFactorCategory.IMAGES, PageAuditFactorCategory.OPEN_GRAPH_AND_STRUCTURED_DATA_MARKUP}
		};
	}

	@Override
	protected String formatResultValue(PageAuditFactorType factorType, PageAuditResult result) {
		switch (factorType) {
			case TITLE_LENGTH:
			case META_DESCRIPTION_LENGTH:
				// Results for these two factors must be LengthAuditResult, or the cast throws. For
				// a length of 65, the text is the formatted 65, a space, then the localized
				// labelKeys[1] string.
				LengthAuditResult lengthAuditResult = (LengthAuditResult) result;
				return this.format(lengthAuditResult.getLength()) + " " + this.getLocalizer().getAppString(labelKeys[1]);
			case DUPLICATE_TITLE_TAG:
			case DUPLICATE_META_DESCRIPTION_TAG:
			case STRUCTURED_DATA_MARKUP_TEC:
				return this.getYesNoStatusText((YesNoPageAuditResult) result);
			case WORD_COUNT_IN_BODY:
				return String.valueOf(this.format(((WordCountInBodyAuditResult) result).getWordsCount()));
			case OPEN_GRAPH:
				// true selects labelKeys[2] and false selects labelKeys[0]. Both are read as
				// common strings, while the length label is read as an app string.
				boolean haveAny = ((OpenGraphAuditResult) result).isHaveAny();
				return this.getLocalizer().getCommonString(haveAny ? labelKeys[2] : labelKeys[0]);
			case KEYWORDS_IN_TITLE:
			case KEYWORDS_IN_H1:
			case KEYWORDS_IN_BODY:
			case KEYWORDS_IN_ALT_TEXT:
			case KEYWORDS_IN_H2H6:
			case KEYWORDS_IN_BOLD:
			case KEYWORDS_IN_ITALIC:
			case KEYWORDS_IN_META_DESCRIPTION:
			case KEYWORDS_IN_META_KWS:
			case KEYWORDS_IN_LINK_ANCHORS:
				// All ten keyword factors read a keyword count from KeywordsInTagAuditResult and
				// format it the same way as the word count.
				return String.valueOf(this.format(((KeywordsInTagAuditResult) result).getKeywordsCount()));
			default:
				// Any other factor is shown as its raw getResultValue through String.valueOf,
				// without the formatter.
				return String.valueOf(result.getResultValue());
		}
	}

}

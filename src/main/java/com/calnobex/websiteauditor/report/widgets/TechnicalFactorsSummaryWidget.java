/*
 * Gives the technical factors summary widget its category layout and the display text for each
 * factor's result. Categories come in two groups: page availability and encoding first, then
 * mobile friendliness and page speed, URL and links. formatResultValue casts each result to the
 * type that belongs to its factor. Page speed scores are multiplied by 100, yes/no factors use the
 * shared status text, and URL length is placed into a localized string. Status codes appear as
 * plain numbers, and localization goes through formatLocalization.
 */
package com.calnobex.websiteauditor.report.widgets;

import com.calnobex.commons.application.modules.audit.page.PageAuditResult;
import com.calnobex.commons.application.modules.audit.page.onpage.result.LengthAuditResult;
import com.calnobex.commons.application.modules.audit.page.onpage.result.YesNoPageAuditResult;
import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.factors.IFactorParser;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorCategory;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.websiteauditor.modules.audit.page.technical.factor.googlepagespeed.result.PageSpeedResult;
import com.calnobex.websiteauditor.modules.audit.page.technical.result.LocalizationPageAuditResult;
import com.calnobex.websiteauditor.modules.audit.page.technical.result.PageStatusCodeAuditResult;
import com.calnobex.websiteauditor.report.services.IPageAuditFactorsSummaryWidgetService;
import com.calnobex.websiteauditor.report.settings.TechnicalFactorsSummaryWidgetSettings;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class TechnicalFactorsSummaryWidget extends AbstractPageAuditFactorsSummaryWidget<TechnicalFactorsSummaryWidgetSettings, PageAuditFactorType> {
	private static final String[] labelKeys = { "dkkb4Oe7B", "d1tU7MfVb", "dwM/vyG7/", "d3BXO/tO3", "dhdQVk/z/", "dl3inxEYs" };

	public <T extends IPageAuditFactorsSummaryWidgetService> TechnicalFactorsSummaryWidget(ReportWidgetLocalizer reportWidgetLocalizer, T pageAuditFactorsSummaryService) {
		super(reportWidgetLocalizer, pageAuditFactorsSummaryService);
	}

	@Override
	protected PageAuditFactorCategory[][] getCategories() {
		return new PageAuditFactorCategory[][]{
				{PageAuditFactorCategory.PAGE_AVAILABILITY, PageAuditFactorCategory.ENCODING_TECHNICAL_FACTORS},
				{PageAuditFactorCategory.MOBILE_FRIENDLINESS_AND_PAGE_SPEED, PageAuditFactorCategory.URL, PageAuditFactorCategory.LINKS}
		};
	}

	@Override
	protected String formatResultValue(PageAuditFactorType factorType, PageAuditResult result) {

		switch (factorType) {
			case GOOGLE_PAGE_SPEED_DESKTOP:
			case GOOGLE_PAGE_SPEED_MOBILE:
				// The score is turned into a float and multiplied by 100 before formatting. For
				// example, 0.87 gives roughly 87, subject to float rounding.
				return this.getFormatter().format(((PageSpeedResult) result).getScore().floatValue() * 100);
			case PAGE_USES_REL_CANONICAL:
			case PAGE_USES_META_REFRESH:
			case PAGE_USES_FRAMES:
			case DYNAMIC_URL:
			case CONFLICTING_CHARACTER_ENCODING:
			case PAGE_RESTRICTED_FROM_INDEXING:
			case MOBILE_FRIENDLY:
			case DUPLICATE_REL_CANONICAL_CODE:
				return this.getYesNoStatusText((YesNoPageAuditResult) result);
			case URL_LENGTH:
				LengthAuditResult lengthAuditResult = (LengthAuditResult) result;

				// labelKeys[0] is the app string key and labelKeys[1] names the slot filled with
				// the length, so the number is placed inside the localized text rather than joined
				// onto it.
				return getLocalizer().createAppStringKey(labelKeys[0]).createExtension(new StringKeyStorage.Fixed(labelKeys[1], lengthAuditResult.getLength())).getString();

			case PAGE_STATUS_CODE:
				PageStatusCodeAuditResult statusCodeAuditResult = (PageStatusCodeAuditResult) result;
				// The status code is written unchanged, with no formatter, unlike the default
				// branch.
				return String.valueOf(statusCodeAuditResult.getStatusCode());
			case LOCALIZATION:
				return formatLocalization((LocalizationPageAuditResult) result);
			default:
				// Unlike the on-page summary's default branch, the raw value goes through the
				// formatter here.
				return String.valueOf(this.getFormatter().format(result.getResultValue()));
		}
	}

	/**
	 * There are three outcomes. A null hreflang gives the localized labelKeys[3] string. The
	 * parser's NA_DATA marker gives labelKeys[5], then the localized labelKeys[4], then
	 * labelKeys[2], with the outer two joined as literal text and not localized. Any other value
	 * is returned unchanged.
	 */
	private String formatLocalization(LocalizationPageAuditResult result) {
		final String resultValue = result.getHreflang();
		if (resultValue == null) {
			return new WebsiteAuditorStringKey(labelKeys[3]).getString();
		} else if (IFactorParser.NA_DATA.equals(resultValue)) {
			return new StringBuilder(labelKeys[5]).append(new WebsiteAuditorStringKey(labelKeys[4]).getString()).append(labelKeys[2]).toString();
		} else {
			return resultValue;
		}
	}
}

/*
 * Appends the body of a page-analysis summary widget to a StringBuilder, choosing one of three
 * sections by the factor type in the widget settings. It overrides the summary-widget hooks:
 * thumbnail, URL and title come straight from the page service, and appendData writes the section.
 * All numbers come from the same service, and the section text comes from a string table that the
 * static block fills. When the service is the IMITATIVE_OBJECT instance, the chart values are
 * replaced by fixed sample values.
 */
package com.calnobex.websiteauditor.report.widgets;

import com.calnobex.auditcommon.data.audit.AuditStatusDescription;
import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.widget.AbstractSummaryWidget;
import com.calnobex.commons.util.BinaryFile;
import com.calnobex.commons.util.MathUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.report.services.IPageAnalysisSummaryWidgetService;
import com.calnobex.websiteauditor.report.settings.PageAnalysisSummaryWidgetSettings;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PageAnalysisSummaryWidget extends AbstractSummaryWidget<PageAnalysisSummaryWidgetSettings> {
	/**
	 * Supplies every value the widget shows; each section compares it by identity with
	 * IMITATIVE_OBJECT to decide whether to use sample chart values.
	 */
	private IPageAnalysisSummaryWidgetService pageService;

	public PageAnalysisSummaryWidget(
		ReportWidgetLocalizer localizer,
		IPageAnalysisSummaryWidgetService pageService
	) {
		super(localizer);
		this.pageService = pageService;
	}

	@Override
	@Nullable
	protected BinaryFile getThumbnail(PageAnalysisSummaryWidgetSettings settings) {
		return pageService.getPageThumbnail();
	}

	@Override
	@NotNull
	protected UnicodeURL getUrl(PageAnalysisSummaryWidgetSettings settings) {
		// Declared @NotNull, so the service must return a URL here even though thumbnail and title
		// may be null.
		return pageService.getPageUrl();
	}

	@Override
	@Nullable
	protected String getTitle(PageAnalysisSummaryWidgetSettings settings) {
		return pageService.getPageTitle();
	}

	@Override
	protected void appendData(StringBuilder stringBuilder, PageAnalysisSummaryWidgetSettings widgetSettings, ResourceProvider resourceProvider) throws Exception {
		// The cast assumes getFactorType returns a SummaryFactor, or it throws ClassCastException.
		// A null factor makes the enum switch throw NullPointerException.
		PageAnalysisSummaryWidgetSettings.SummaryFactor factor = (PageAnalysisSummaryWidgetSettings.SummaryFactor) widgetSettings.getFactorType();
		switch (factor) {
			case OPTIMIZATION_RATE:
				appendOptimizationSection(stringBuilder, widgetSettings, resourceProvider);
				break;
			case TOTAL_ISSUES:
				appendIssuesSection(stringBuilder, widgetSettings, resourceProvider);
				break;
			case TF_IDF_SCORE:
				appendTfIdfSection(stringBuilder);
				break;
			default:
				// Reached by any SummaryFactor constant not handled above; the message joins a
				// table entry with the factor's name.
				throw new IllegalArgumentException(strings[23] + factor);
		}
	}

	private void appendOptimizationSection(StringBuilder stringBuilder, PageAnalysisSummaryWidgetSettings widgetSettings, ResourceProvider resourceProvider) throws Exception {
		// the imitative service gets fixed sample values in the chart
		boolean imitative = pageService == IPageAnalysisSummaryWidgetService.IMITATIVE_OBJECT;
		stringBuilder.append(strings[34]);
		stringBuilder.append(strings[15]);
		stringBuilder.append(strings[27]);
		// A rate of -1 means no rate is available: the value cell shows the NA markup and the
		// chart value is left out further down.
		double rate = pageService.getOptimizationRate();
		if (rate == -1) {
			stringBuilder.append(strings[9])
					.append(getHtmlNA())
					.append(strings[22]);
		} else {
			stringBuilder.append(strings[30]).append(formatPercent(rate)).append(strings[18]);
		}
		stringBuilder.append(strings[24]);
		stringBuilder
			.append(getLocalizer().getAppString(strings[4]))
			.append("\n");
		stringBuilder.append(strings[22]);
		stringBuilder.append(strings[54]);
		stringBuilder.append(strings[33]);
		stringBuilder.append(strings[54]);
		stringBuilder.append(strings[2]);
		if (rate != -1) {
			// In imitative mode the chart gets 70.0 instead of the real rate, but only when the
			// rate is not -1.
			stringBuilder.append(strings[41]).append(imitative ? 70.0 : rate).append(strings[28]);
		}
		stringBuilder.append(strings[54]);
		// The same selected-factor collection is passed to all three count queries, so the error,
		// warning and info counts cover one set of factors.
		Collection factorIds = widgetSettings.getSelectedFactors();
		appendStatusCounts(stringBuilder, resourceProvider, pageService.getErrorStatuesCount(factorIds), pageService.getWarningStatuesCount(factorIds), pageService.getInfoStatuesCount(factorIds));
		stringBuilder.append(strings[54]);
	}

	private void appendIssuesSection(StringBuilder stringBuilder, PageAnalysisSummaryWidgetSettings widgetSettings, ResourceProvider resourceProvider) throws Exception {
		boolean imitative = pageService == IPageAnalysisSummaryWidgetService.IMITATIVE_OBJECT;
		stringBuilder.append(strings[11]);
		stringBuilder.append(strings[25]);
		stringBuilder.append(strings[5]);
		Collection factorIds = widgetSettings.getSelectedFactors();
		int errorAmount = pageService.getErrorStatuesCount(factorIds);
		int warningAmount = pageService.getWarningStatuesCount(factorIds);
		int infoAmount = pageService.getInfoStatuesCount(factorIds);
		// The issue total is the plain sum, e.g. 3 errors, 5 warnings and 2 infos give 10.
		int issuesAmount = errorAmount + warningAmount + infoAmount;

		stringBuilder
			.append(strings[9])
			.append(format(Integer.valueOf(issuesAmount)))
			.append(strings[22]);
		stringBuilder.append(strings[40]);
		stringBuilder
			.append(getLocalizer().getAppString(strings[50]))
			.append("\n");
		stringBuilder.append(strings[22]);
		stringBuilder.append(strings[54]);
		stringBuilder.append(strings[12]);
		stringBuilder.append(strings[54]);
		// With a real service and a total of zero, the else branch writes fixed markup with no
		// percentage calls. Imitative mode always takes the chart branch.
		if (issuesAmount != 0 || imitative) {
			stringBuilder.append(strings[42]);
			// The imitative chart uses 25.0 for both the error and info shares; otherwise each
			// share comes from MathUtil.getPercent100 with the total and that count.
			stringBuilder.append(strings[53]).append(imitative ? 25.0 : MathUtil.getPercent100(issuesAmount, errorAmount)).append(strings[46]);
			stringBuilder.append(strings[52]).append(imitative ? 25.0 : MathUtil.getPercent100(issuesAmount, infoAmount));
			stringBuilder.append(strings[46]);
			stringBuilder.append(strings[54]);
		} else {
			stringBuilder.append(strings[0]);
			stringBuilder.append(strings[10]);
			stringBuilder.append(strings[54]);
		}

		// Reuses the counts already read above rather than querying the service a second time.
		appendStatusCounts(stringBuilder, resourceProvider, errorAmount, warningAmount, infoAmount);
		stringBuilder.append(strings[54]);
	}

	/**
	 * Writes one row each for errors, warnings and infos, then a row with the report creation
	 * date. Each status row joins an icon path resolved by the resource provider, a localized
	 * label and the formatted count. The error row uses its own table entries for the markup and
	 * icon path prefix, while the warning and info rows share theirs.
	 */
	private void appendStatusCounts(StringBuilder stringBuilder, ResourceProvider resourceProvider, int errorAmount, int warningAmount, int infoAmount) {
		stringBuilder.append(strings[32]);
		stringBuilder
			.append(strings[35])
			.append(strings[39])
			.append(resourceProvider.getPath(strings[21] + AuditStatusDescription.getWidgetIconFileName(AuditStatusType.ERROR)))
			.append(strings[7])
			.append(getLocalizer().getAppString(strings[6]))
			.append(strings[13])
			.append(format(Integer.valueOf(errorAmount)))
			.append(strings[36]);

		stringBuilder
			.append(strings[37])
			.append(strings[3])
			.append(resourceProvider.getPath(strings[45] + AuditStatusDescription.getWidgetIconFileName(AuditStatusType.WARNING)))
			.append(strings[19])
			.append(getLocalizer().getAppString(strings[29]))
			.append(strings[26])
			.append(format(Integer.valueOf(warningAmount)))
			.append(strings[48]);

		stringBuilder
			.append(strings[38])
			.append(strings[3])
			.append(resourceProvider.getPath(strings[45] + AuditStatusDescription.getWidgetIconFileName(AuditStatusType.INFO)))
			.append(strings[19])
			.append(getLocalizer().getAppString(strings[16]))
			.append(strings[26])
			.append(format(Integer.valueOf(infoAmount)))
			.append(strings[1]);

		stringBuilder
			.append(strings[38])
			.append(getLocalizer().getAppString(strings[14]))
			.append(strings[26])
			.append(format(pageService.getReportCreationDate()));
		stringBuilder.append(strings[47]);
	}

	private void appendTfIdfSection(StringBuilder stringBuilder) throws Exception {
		boolean imitative = pageService == IPageAnalysisSummaryWidgetService.IMITATIVE_OBJECT;
		stringBuilder.append(strings[11]);
		stringBuilder.append(strings[25]);
		stringBuilder.append(strings[5]);
		// As with the optimization rate, -1 marks a missing score and leads to NA text and no
		// chart value.
		double score = pageService.getTfIdfScore();
		if (score == -1) {
			stringBuilder.append(strings[9])
					.append(getHtmlNA())
					.append(strings[22]);
		} else {
			stringBuilder.append(strings[9]).append(formatPercent(score)).append(strings[22]);
		}
		stringBuilder.append(strings[40]);
		stringBuilder
			.append(getLocalizer().getAppString(strings[49]))
			.append("\n");
		stringBuilder.append(strings[22]);
		stringBuilder.append(strings[54]);
		stringBuilder.append(strings[12]);
		stringBuilder.append(strings[54]);
		stringBuilder.append(strings[0]);
		if (score != -1) {
			// The imitative chart value is 70.0, written only when a real score exists.
			stringBuilder.append(strings[20]).append(imitative ? 70.0 : score).append(strings[46]);
		}
		stringBuilder.append(strings[54]);
		stringBuilder.append(strings[31]);
		stringBuilder
			.append(strings[44])
			.append(getLocalizer().getAppString(strings[8]))
			.append(strings[26])
			.append(format(Integer.valueOf(pageService.getKeywordsCount())))
			.append(strings[1]);
		stringBuilder
			.append(strings[38])
			.append(getLocalizer().getAppString(strings[51]))
			.append(strings[26])
			.append(pageService.getSearchEngineType().getName())
			.append(strings[17]);
		stringBuilder
			.append(strings[38])
			.append(getLocalizer().getAppString(strings[43]))
			.append(strings[26])
			.append(format(pageService.getReportCreationDate()));
		stringBuilder.append(strings[54]);
		stringBuilder.append(strings[54]);
	}

	/**
	 * Indexed directly by the section methods, so the static block must fill every slot they read,
	 * from 0 to 54.
	 */
	private static final String[] strings;

	// Decodes the string table: each part is prefixed by its length and xored with a key and a 7-step mask
	static {
		// Room for 55 entries; count advances by one for each decoded part, in the order the parts
		// appear.
		String[] decoded = new String[55];
		int count = 0;
		String data = "";
		int length = data.length();
		// Holds the length of the part being read; after each part it is reloaded from the
		// character that follows that part.
		char partLength = '\u001d';
		int position = -1;
		outer:
		while (true) {
			if (position + 1 >= length) {
				strings = decoded;
				break;
			}
			// Each pass of the outer loop starts with key 96; key 31 is used only after the
			// second-stage reset further down.
			int key = 96;
			position++;
			String part = data.substring(position, position + partLength);
			int stage = -1;
			while (true) {
				char[] chars = part.toCharArray();
				int index = 0;
				do {
					int mask;
					// The mask repeats every seven characters, so characters 0, 7, 14 and so on
					// share one mask.
					switch (index % 7) {
						case 0:
							mask = 91;
							break;
						case 1:
							mask = 126;
							break;
						case 2:
							mask = 42;
							break;
						case 3:
							mask = 98;
							break;
						case 4:
							mask = 121;
							break;
						case 5:
							mask = 126;
							break;
						default:
							mask = 68;
							break;
					}
					// Each character is xored with the key combined with its positional mask;
					// applying the same xor again would restore it.
					chars[index] = (char) (chars[index] ^ (key ^ mask));
					index++;
				} while (index < chars.length);
				// Interned, so equal decoded values share one String instance.
				String value = new String(chars).intern();
				switch (stage) {
					case 0:
						decoded[count++] = value;
						// Moves past the part just read; if more data follows, its next character
						// gives the next part's length, and the inner loop goes on with key 31.
						if ((position += partLength) < length) {
							partLength = data.charAt(position);
							break;
						}
						strings = decoded;
						break outer;
					default:
						decoded[count++] = value;
						if ((position += partLength) < length) {
							partLength = data.charAt(position);
							continue outer;
						}
						// When the first source runs out, data, length, part length and position
						// are reset so the following lines read a second source.
						data = "";
						length = data.length();
						partLength = '2';
						position = -1;
						break;
				}
				// Parts from the second source use key 31 and stage 0, so they stay in the inner
				// loop until that source runs out and the table is assigned.
				key = 31;
				position++;
				part = data.substring(position, position + partLength);
				stage = 0;
			}
		}
	}
}

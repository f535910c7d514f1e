/*
 * Builds the text of a site-scan summary widget into a StringBuilder, choosing between a
 * domain-strength block and an issue-count block by the factor type in the widget settings. The
 * thumbnail, URL, title, counts, domain strength and report date all come from the injected
 * summary service. Fixed text fragments are read by position from a static string table, which the
 * static initializer fills once at class load, while labels go through the localizer. The append
 * order matters, because each fragment opens or closes parts that later fragments rely on.
 */
package com.calnobex.sitescan.report.widget;

import com.calnobex.auditcommon.data.audit.AuditStatusDescription;
import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.widget.AbstractSummaryWidget;
import com.calnobex.commons.util.BinaryFile;
import com.calnobex.commons.util.FormatUtil;
import com.calnobex.commons.util.MathUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.report.service.ISiteScanSummaryWidgetService;
import com.calnobex.sitescan.report.settings.SiteScanSummaryWidgetSettings;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Summary widget whose data comes entirely from an ISiteScanSummaryWidgetService and whose markup
 * fragments come from STRINGS.
 */
public class SiteScanSummaryWidget extends AbstractSummaryWidget<SiteScanSummaryWidgetSettings> {

	/**
	 * Set once in the constructor and queried on every render; every getter and append method
	 * depends on it.
	 */
	private ISiteScanSummaryWidgetService summaryService;
	/**
	 * Read only by fixed index, so the indexes used below must stay in step with the order in
	 * which the static block stores entries.
	 */
	private static final String[] STRINGS;

	// Decodes the widget's string table chunk by chunk with a rotating XOR key
	static {
		// The highest index read later is 52, so 53 slots cover every fragment that is used.
		String[] decoded = new String[53];
		int decodedCount = 0;
		String encoded = "";
		int encodedLength = ""
				.length();
		// Gives the length of the first chunk; each later length is read from the character that
		// sits just before its chunk.
		char chunkLength = '\'';
		int offset = -1;
		table:
		while (true) {
			int key = 77;
			offset++;
			// Once the next chunk would run past the end of the source, the table is published
			// with whatever entries were filled so far.
			if (offset + chunkLength > encodedLength) {
				STRINGS = decoded;
				break;
			}
			String chunk = encoded.substring(offset, offset + chunkLength);
			int stage = -1;
			while (true) {
				int currentStage = stage;
				char[] chars = chunk.toCharArray();
				int charCount = chars.length;
				int index = 0;
				int limit = charCount;
				char[] buffer = chars;
				int chunkKey = key;
				int checkLimit;
				if (charCount <= 1) {
					checkLimit = 0;
				} else {
					checkLimit = 1;
				}
				while (true) {
					if (checkLimit != 0) {
						if (limit <= index) {
							String value = new String(buffer).intern();
							switch (currentStage) {
								case 0:
									decoded[decodedCount++] = value;
									// Moves past the chunk just stored; the character at the new
									// offset is the next length, and the chunk itself starts one
									// position later.
									if ((offset += chunkLength) < encodedLength) {
										chunkLength = encoded.charAt(offset);
										break;
									}
									STRINGS = decoded;
									break table;
								default:
									decoded[decodedCount++] = value;
									if ((offset += chunkLength) < encodedLength) {
										chunkLength = encoded.charAt(offset);
										continue table;
									}
									// When the first source is used up, the loop switches to a
									// second source, with key 4 and stage 0 set below.
									encoded = "";
									encodedLength = ""
											.length();
									chunkLength = ' ';
									offset = -1;
									break;
							}
							key = 4;
							offset++;
							chunk = encoded.substring(offset, offset + chunkLength);
							stage = 0;
							break;
						}
						checkLimit = 0;
						continue;
					}
					int charKey = chunkKey;
					char[] target = buffer;
					int charIndex = index;
					while (true) {
						char[] current = target;
						int currentIndex = charIndex;
						int currentKey = charKey;
						char original = target[charIndex];
						int mask;
						// The mask cycles every seven positions, so characters 0 and 7 share mask
						// 44.
						switch (index % 7) {
							case 0:
								mask = 44;
								break;
							case 1:
								mask = 125;
								break;
							case 2:
								mask = 29;
								break;
							case 3:
								mask = 29;
								break;
							case 4:
								mask = 91;
								break;
							case 5:
								mask = 2;
								break;
							default:
								mask = 16;
								break;
						}
						// XOR is its own inverse, so applying the same key and mask again would
						// restore the original character.
						current[currentIndex] = (char) (original ^ (currentKey ^ mask));
						index++;
						// With a nonzero key the loop handles one character per pass and then
						// returns to the bounds check above.
						if (chunkKey != 0) {
							checkLimit = 1;
							break;
						}
						charKey = chunkKey;
						target = buffer;
						charIndex = chunkKey;
					}
				}
			}
		}
	}

	/**
	 * The localizer goes to the base class, which exposes it through getLocalizer().
	 */
	public SiteScanSummaryWidget(ReportWidgetLocalizer localizer, ISiteScanSummaryWidgetService summaryService) {
		super(localizer);
		this.summaryService = summaryService;
	}

	@Override
	@Nullable
	protected BinaryFile getThumbnail(SiteScanSummaryWidgetSettings settings) {
		// May be null, as the annotation allows, and is passed through unchanged.
		return summaryService.getProjectThumbnail();
	}

	@Override
	@NotNull
	protected UnicodeURL getUrl(SiteScanSummaryWidgetSettings settings) {
		// The NotNull contract depends on the service returning a non-null URL.
		return summaryService.getProjectUrl();
	}

	@Override
	@Nullable
	protected String getTitle(SiteScanSummaryWidgetSettings settings) {
		return summaryService.getProjectTitle();
	}

	@Override
	protected void appendData(StringBuilder summary, SiteScanSummaryWidgetSettings settings, ResourceProvider resourceProvider) throws Exception {
		int[] flowFlags = SiteAuditDetailsWidget.getFlowFlags();
		// The cast assumes the settings always hold a SummaryFactor.
		SiteScanSummaryWidgetSettings.SummaryFactor factorType = (SiteScanSummaryWidgetSettings.SummaryFactor) settings.getFactorType();
		int[] flags = flowFlags;
		Exception exception;
		try {
			// TOTAL_ISSUES goes on to the issues summary below; any other value except
			// DOMAIN_STRENGTH appends nothing.
			switch (factorType) {
				case DOMAIN_STRENGTH:
					appendDomainStrength(summary);
					if (flags != null) {
						break;
					}
					return;
				case TOTAL_ISSUES:
					break;
				default:
					return;
			}
		} catch (Exception caught) {
			try {
				throw passException(caught);
			} catch (Exception rethrown) {
				exception = rethrown;
				throw passException(exception);
			}
		}
		try {
			appendIssuesSummary(summary, settings, resourceProvider);
			return;
		} catch (Exception caught) {
			exception = caught;
		}
		throw passException(exception);
	}

	private void appendDomainStrength(StringBuilder summary) {
		int[] flags = SiteAuditDetailsWidget.getFlowFlags();
		summary.append(STRINGS[33]);
		summary.append(STRINGS[40]);
		summary.append(STRINGS[51]);
		
		// A value of -1.0 marks a missing strength and causes the localized N/A text to be shown
		// instead.
		double domainStrength = summaryService.getDomainStrength();
		
		if (domainStrength != -1.0) {
			// Formats the strength with FormatUtil.NUMBER_0_00_FORMAT.
			summary.append(STRINGS[17]).append(format(Double.valueOf(domainStrength), FormatUtil.NUMBER_0_00_FORMAT))
					.append(STRINGS[32]);
			if (flags != null) {
				summary.append(STRINGS[17]).append(getHtmlNA()).append(STRINGS[32]);
			}
		} else {
			summary.append(STRINGS[17]).append(getHtmlNA()).append(STRINGS[32]);
		}
		
		summary.append(STRINGS[29]);
		summary.append(getLocalizer().getAppString(STRINGS[44])).append("\n");
		summary.append(STRINGS[32]);
		
		summary.append(STRINGS[25]);
		summary.append(STRINGS[36]);
		summary.append(STRINGS[25]);
		summary.append(STRINGS[28]);
		
		// The percentage fragment is written only when a strength exists, so a missing value
		// leaves that part empty.
		if (domainStrength != -1.0) {
			summary.append(STRINGS[11]).append(summaryService.getDomainStrengthPercent(domainStrength)).append(STRINGS[26]);
		}
		
		summary.append(STRINGS[25]);
		summary.append(STRINGS[50]);
		// Every block ends with the report creation date taken from the service.
		summary.append(STRINGS[4]).append(getLocalizer().getAppString(STRINGS[13])).append(STRINGS[34])
				.append(format(summaryService.getReportCreationDate()));
		summary.append(STRINGS[25]);
		summary.append(STRINGS[25]);
	}

	private void appendIssuesSummary(StringBuilder summary, SiteScanSummaryWidgetSettings settings, ResourceProvider resourceProvider) {
		int[] flags = SiteAuditDetailsWidget.getFlowFlags();
		// Reference comparison with the service's IMITATIVE_OBJECT constant; in that case the
		// chart uses a fixed 25.0 share for each segment and is drawn even when there are no
		// issues.
		boolean imitativeObject = (summaryService == ISiteScanSummaryWidgetService.IMITATIVE_OBJECT);
		summary.append(STRINGS[41]);
		summary.append(STRINGS[3]);
		summary.append(STRINGS[24]);
		
		Collection selectedFactors = settings.getSelectedFactors();
		int errorItemsCount = summaryService.getErrorStatuesCount(selectedFactors);
		int warningsItemsCount = summaryService.getWarningStatuesCount(selectedFactors);
		int infoItemsCount = summaryService.getInfoStatuesCount(selectedFactors);
		int pagesCount = summaryService.getPagesCount();
		// For example, 3 errors, 5 warnings and 2 infos give a total of 10, which is then shown
		// and used as the base for the chart shares.
		int totalIssuesCount = errorItemsCount + warningsItemsCount + infoItemsCount;
		
		summary.append(STRINGS[6]).append(format(Integer.valueOf(totalIssuesCount))).append(STRINGS[47]);
		summary.append(STRINGS[42]);
		summary.append(getLocalizer().getAppString(STRINGS[31])).append("\n");
		summary.append(STRINGS[32]);
		
		summary.append(STRINGS[14]);
		summary.append(STRINGS[52]);
		summary.append(STRINGS[25]);
		
		chart:
		{
			// With no issues and a real service, an empty-state fragment is appended; breaking out
			// of the labeled block then skips the chart segments.
			if (totalIssuesCount == 0 && !imitativeObject) {
				summary.append(STRINGS[12]);
				summary.append(STRINGS[10]);
				summary.append(STRINGS[25]);
				if (flags == null) {
					break chart;
				}
			}
			summary.append(STRINGS[39]);
			// The error and info shares come from MathUtil.getPercent100 with the total as the
			// base.
			summary.append(STRINGS[37])
					.append(imitativeObject ? 25.0 : MathUtil.getPercent100(totalIssuesCount, errorItemsCount))
					.append(STRINGS[46]);
			summary.append(STRINGS[48])
					.append(imitativeObject ? 25.0 : MathUtil.getPercent100(totalIssuesCount, infoItemsCount))
					.append(STRINGS[26]);
			summary.append(STRINGS[25]);
		}
		
		summary.append(STRINGS[43]);
		
		// Each status row combines the status icon path resolved by the resource provider, a
		// localized label and the formatted count.
		summary.append(STRINGS[20]).append(STRINGS[49])
				.append(resourceProvider.getPath(STRINGS[2] + AuditStatusDescription.getWidgetIconFileName(AuditStatusType.ERROR)))
				.append(STRINGS[45])
				.append(getLocalizer().getAppString(STRINGS[0]))
				.append(STRINGS[30])
				.append(format(Integer.valueOf(errorItemsCount)))
				.append(STRINGS[7])
				.append(STRINGS[1]);
		
		summary.append(STRINGS[27])
				.append(STRINGS[15])
				.append(resourceProvider.getPath(STRINGS[18] + AuditStatusDescription.getWidgetIconFileName(AuditStatusType.WARNING)))
				.append(STRINGS[8])
				.append(getLocalizer().getAppString(STRINGS[23]))
				.append(STRINGS[34])
				.append(format(Integer.valueOf(warningsItemsCount)))
				.append(STRINGS[19])
				.append(STRINGS[38]);
		
		summary.append(STRINGS[21])
				.append(STRINGS[15])
				.append(resourceProvider.getPath(STRINGS[18] + AuditStatusDescription.getWidgetIconFileName(AuditStatusType.INFO)))
				.append(STRINGS[8])
				.append(getLocalizer().getAppString(STRINGS[16]))
				.append(STRINGS[34])
				.append(format(Integer.valueOf(infoItemsCount)))
				.append(STRINGS[19])
				.append(STRINGS[22]);
		
		// The pages row counts all pages from the service and ignores the selected factors.
		summary.append(STRINGS[21])
				.append(getLocalizer().getAppString(STRINGS[9]))
				.append(STRINGS[34])
				.append(format(Integer.valueOf(pagesCount)))
				.append(STRINGS[19])
				.append(STRINGS[22]);
		
		// The last row shows the report date and closes the list before the two closing fragments.
		summary.append(STRINGS[21])
				.append(getLocalizer().getAppString(STRINGS[5]))
				.append(STRINGS[34])
				.append(format(summaryService.getReportCreationDate()))
				.append(STRINGS[35]);
		
		summary.append(STRINGS[25]);
		summary.append(STRINGS[25]);
	}

	/**
	 * Returns its argument unchanged; callers throw the result, so the original exception and its
	 * stack trace propagate.
	 */
	private static Exception passException(Exception exception) {
		return exception;
	}
}

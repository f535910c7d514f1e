/*
 * Builds the report widget part for the localizations audit factor: a table with one row per
 * localization detail, showing its hreflang value, how many pages carry it and its issue count,
 * plus a header counter. buildTable sets up a WidgetTableBuilder with LocalizationsColumnMapper,
 * sorts ascending by hreflang and appends the HTML for at most top rows to the inherited output
 * buffer. The header counter reads the number of details from getResult(). Both use lookupKeys,
 * which the static initializer fills once when the class loads.
 */
package com.calnobex.sitescan.report.widget.details;

import com.calnobex.auditcommon.report.util.WAMoreRowUtil;
import com.calnobex.auditcommon.report.widget.builder.HeaderTextBuilder;
import com.calnobex.auditcommon.report.widget.builder.HeaderTextCounterBuilder;
import com.calnobex.auditcommon.report.widget.table.AbstractDefaultTableColumnMapper;
import com.calnobex.auditcommon.report.widget.table.WidgetTableBuilder;
import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.util.extractor.ComparableExtractor;
import com.calnobex.commons.application.modules.widget.util.table.IHTMLColumn;
import com.calnobex.commons.application.modules.widget.widget.renderers.DefaultColumnRenderer;
import com.calnobex.sitescan.data.audit.SiteAuditFactorType;
import com.calnobex.sitescan.data.audit.factor.resources.result.localizations.LocalizationDetail;
import com.calnobex.sitescan.data.audit.factor.resources.result.localizations.LocalizationsAuditResult;
import com.calnobex.sitescan.report.widget.renderer.HreflangIssuesRenderer;

import java.util.Collections;

import org.jetbrains.annotations.Nullable;

public class LocalizationsWidgetParBuilder extends SiteAuditWidgetPartBuilder<LocalizationsWidgetParBuilder, LocalizationsAuditResult> {

	public LocalizationsWidgetParBuilder() {
		super(SiteAuditFactorType.LOCALIZATIONS);
	}

	@Override
	protected void buildTable(int top) {
		WidgetTableBuilder<SiteAuditWidgetColumn, LocalizationDetail> tableBuilder = new WidgetTableBuilder<>();
		tableBuilder.setHtmlGenerator(new PartWidgetHTMLTableVisitor());
		tableBuilder.setColumns(SiteAuditWidgetColumn.HREFLANG, SiteAuditWidgetColumn.HREFLANG_PAGES, SiteAuditWidgetColumn.HREFLANG_ISSUES);
		// The resource provider is passed only so the issues column's HreflangIssuesRenderer can
		// use it.
		tableBuilder.setStorage(new LocalizationsColumnMapper(getResourceProvider(), getFormatter()));
		tableBuilder.setOrderColumn(SiteAuditWidgetColumn.HREFLANG);
		tableBuilder.setAsc(true);
		// Rows beyond top are cut, and the localizer turns lookupKeys[0] into the key for the
		// "more" row.
		output.append(tableBuilder.buildWithLimit(getResult().getDetails(), top, getFormatter(), WAMoreRowUtil.getMoreAppKey(getLocalizer(), lookupKeys[0])));
	}

	@Override
	protected LocalizationsAuditResult createEmptyResult() {
		return new LocalizationsAuditResult(AuditStatusType.NOT_YET_CHECKED, Collections.emptyList());
	}

	@Override
	protected HeaderTextBuilder<LocalizationsAuditResult> createHeaderTextBuilder() {
		// The lambda ignores its argument and counts getResult().getDetails(), so a result with no
		// details shows 0.
		return HeaderTextCounterBuilder.getNew(this::getFormatter, lookupKeys[1], result -> getResult().getDetails().size());
	}

	private static class LocalizationsColumnMapper extends AbstractDefaultTableColumnMapper<LocalizationDetail, SiteAuditWidgetColumn> {

		private LocalizationsColumnMapper(ResourceProvider resourceProvider, DataFormatter dataFormatter) {
			super(dataFormatter);
			addComparableColumn(SiteAuditWidgetColumn.HREFLANG, new HreflangExtractor(), new DefaultColumnRenderer(dataFormatter));
			// The pages column is the size of the detail's resource list, so a detail with 3
			// resources shows 3.
			addExtractorColumn(SiteAuditWidgetColumn.HREFLANG_PAGES, d -> d.getResources().size(), new DefaultColumnRenderer(dataFormatter));
			// The issues column is given double width (X2), apparently to fit the longer content
			// drawn by HreflangIssuesRenderer.
			addExtractorColumn(SiteAuditWidgetColumn.HREFLANG_ISSUES, LocalizationDetail::getIssuesCount, new HreflangIssuesRenderer(resourceProvider, dataFormatter))
					.setSize(IHTMLColumn.Size.X2);
		}

	}

	private static class HreflangExtractor implements ComparableExtractor<String, LocalizationDetail> {

		@Nullable
		@Override
		public String extract(LocalizationDetail detail) {
			return detail.getHreflang();
		}

		@Override
		public int compare(String s1, String s2) {
			// Case is ignored, so "en-US" and "en-us" compare equal and "de" sorts before "EN".
			return s1.compareToIgnoreCase(s2);
		}

	}


	/**
	 * Only indexes 0 and 1 are read, and the array is assigned once, in the static block below.
	 */
	private static final String[] lookupKeys;

	// decodes the string table
	static {
		// Each decoded chunk fills the next slot in turn; two slots match the two keys the class
		// reads.
		String[] decoded = new String[2];
		int count = 0;
		String data = "";
		int dataLength = "".length();
		char chunkLength = ' ';
		int position = -1;
		int[] mask = {124, 127, 31, 11, 78, 28, 38};
		while (true) {
			position++;
			// Each chunk starts one char past its length char and runs for chunkLength chars.
			char[] chars = data.substring(position, position + chunkLength).toCharArray();
			int j = 0;
			do {
				// The key repeats every 7 chars, because the mask index wraps with j % 7.
				chars[j] = (char) (chars[j] ^ (98 ^ mask[j % 7]));
				j++;
			} while (j < chars.length);
			decoded[count++] = new String(chars).intern();
			// The char right after a chunk gives the next chunk's length; when that position
			// passes the end of the data, decoding stops.
			if ((position += chunkLength) < dataLength) {
				chunkLength = data.charAt(position);
				continue;
			}
			lookupKeys = decoded;
			break;
		}
	}

}

/*
 * Builds the report widget part for hreflang links that get no return link: a table of page URL,
 * hreflang code and target URL for each detail, sorted ascending by page URL. buildTable sends at
 * most top rows through NoReturnColumnMapper into the inherited output buffer. decorateDescription
 * picks one of two description keys, depending on whether widgetService reports hreflangs in the
 * project. The header counter shows the result's result value. All keys come from lookupKeys,
 * which the static initializer fills from two encoded parts when the class loads.
 */
package com.calnobex.sitescan.report.widget.details;

import com.calnobex.auditcommon.report.util.WAMoreRowUtil;
import com.calnobex.auditcommon.report.widget.builder.HeaderTextBuilder;
import com.calnobex.auditcommon.report.widget.builder.HeaderTextCounterBuilder;
import com.calnobex.auditcommon.report.widget.table.AbstractDefaultTableColumnMapper;
import com.calnobex.auditcommon.report.widget.table.WidgetTableBuilder;
import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.modules.widget.util.extractor.ComparableExtractor;
import com.calnobex.commons.application.modules.widget.util.table.IHTMLColumn;
import com.calnobex.commons.application.modules.widget.widget.renderers.URLColumnRenderer;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.Util;
import com.calnobex.sitescan.data.audit.SiteAuditFactorType;
import com.calnobex.sitescan.data.audit.factor.resources.result.localizations.NoReturnHreflangDetail;
import com.calnobex.sitescan.data.audit.factor.resources.result.localizations.NoReturnHreflangsAuditResult;
import com.calnobex.sitescan.report.service.ISiteAuditWidgetService;
import com.calnobex.sitescan.report.widget.renderer.HreflangRenderer;

import java.util.Collections;

import org.jetbrains.annotations.Nullable;

public class NoReturnHreflangLinksWidgetPartBuilder extends SiteAuditWidgetPartBuilder<NoReturnHreflangLinksWidgetPartBuilder, NoReturnHreflangsAuditResult> {

	/**
	 * The service is queried again on every decorateDescription call; its answer is not cached.
	 */
	private final ISiteAuditWidgetService widgetService;

	public NoReturnHreflangLinksWidgetPartBuilder(ISiteAuditWidgetService widgetService) {
		super(SiteAuditFactorType.NO_RETURN_HREFLANG_LINKS);
		this.widgetService = widgetService;
	}

	@Override
	protected void buildTable(int top) {
		WidgetTableBuilder<NoReturnHreflangDetail, SiteAuditWidgetColumn> tableBuilder = new WidgetTableBuilder<>();
		tableBuilder.setHtmlGenerator(new PartWidgetHTMLTableVisitor());
		tableBuilder.setColumns(SiteAuditWidgetColumn.PAGE, SiteAuditWidgetColumn.HREFLANG, SiteAuditWidgetColumn.HREFLANG_URL);
		tableBuilder.setStorage(new NoReturnColumnMapper(getFormatter()));
		tableBuilder.setOrderColumn(SiteAuditWidgetColumn.PAGE);
		tableBuilder.setAsc(true);
		// lookupKeys[4] gives the base for the localized "more" row key, used when the details
		// outnumber top.
		output.append(tableBuilder.buildWithLimit(getResult().getDetails(), top, getFormatter(), WAMoreRowUtil.getMoreAppKey(getLocalizer(), lookupKeys[4])));
	}

	@Override
	protected String decorateDescription(String inputTitle) {
		boolean useHreflang = widgetService.hasHreflangsInProject();
		// If the project has hreflangs, the key is lookupKeys[3] + lookupKeys[0]; otherwise it is
		// lookupKeys[2] + lookupKeys[0].
		String inquiry = (useHreflang ? lookupKeys[3] : lookupKeys[2]) + lookupKeys[0];
		return buildKey(inputTitle, inquiry);
	}

	@Override
	protected NoReturnHreflangsAuditResult createEmptyResult() {
		return new NoReturnHreflangsAuditResult(AuditStatusType.NOT_YET_CHECKED, Collections.emptyList());
	}

	@Override
	protected HeaderTextBuilder<NoReturnHreflangsAuditResult> createHeaderTextBuilder() {
		// The counter uses getResultValue() rather than counting the details list, so the header
		// number comes straight from the audit result.
		return HeaderTextCounterBuilder.getNew(this::getFormatter, lookupKeys[1], result -> getResult().getResultValue());
	}

	private static class NoReturnColumnMapper extends AbstractDefaultTableColumnMapper<NoReturnHreflangDetail, SiteAuditWidgetColumn>{

		private NoReturnColumnMapper(DataFormatter dataFormatter) {
			super(dataFormatter);
			// The page column is the default sort column, set in buildTable, and orders rows with
			// UnicodeURL.compareTo.
			addComparableColumn(SiteAuditWidgetColumn.PAGE, new ResourceUrlExtractor(), new URLColumnRenderer());
			addComparableColumn(SiteAuditWidgetColumn.HREFLANG, new HreflangCodeExtractor(), new HreflangRenderer(dataFormatter));
			// Only the target-URL column is widened to X2.
			addComparableColumn(SiteAuditWidgetColumn.HREFLANG_URL, new UrlExtractor(), new URLColumnRenderer())
					.setSize(IHTMLColumn.Size.X2);
		}

		private static class HreflangCodeExtractor implements ComparableExtractor<String, NoReturnHreflangDetail> {
			@Nullable
			@Override
			public String extract(NoReturnHreflangDetail detail) {
				return detail.getHreflang();
			}

			@Override
			public int compare(String s1, String s2) {
				// The comparison is handed to Util.compare instead of calling a method on s1.
				return Util.compare(s1, s2);
			}
		}

		private static class ResourceUrlExtractor implements ComparableExtractor<UnicodeURL, NoReturnHreflangDetail> {

			@Nullable
			@Override
			public UnicodeURL extract(NoReturnHreflangDetail detail) {
				// This is the URL of the page that holds the link, while UrlExtractor returns the
				// link's target URL.
				return detail.getResource().getUrl();
			}

			@Override
			public int compare(UnicodeURL u1, UnicodeURL u2) {
				return u1.compareTo(u2);
			}
		}

		private static class UrlExtractor implements ComparableExtractor<UnicodeURL, NoReturnHreflangDetail> {

			@Nullable
			@Override
			public UnicodeURL extract(NoReturnHreflangDetail detail) {
				return detail.getUrl();
			}

			@Override
			public int compare(UnicodeURL u1, UnicodeURL u2) {
				return u1.compareTo(u2);
			}
		}
	}

	/**
	 * Five keys are filled once by the static block below: three come from the first part and two
	 * from the second.
	 */
	private static final String[] lookupKeys;

	// decodes the string table, stored in two parts with different seeds
	static {
		// One array collects the strings from both parts, with count carrying on across the switch
		// between them.
		String[] decoded = new String[5];
		int count = 0;
		String data = "";
		int dataLength = "".length();
		char chunkLength = '\b';
		int position = -1;
		int seed = 38;
		boolean secondPart = false;
		int[] mask = {30, 4, 63, 54, 16, 88, 84};
		while (true) {
			position++;
			// Math.min keeps both substring bounds within dataLength, so a length that runs past
			// the end gives a shorter chunk instead of an exception.
			char[] chars = data.substring(Math.min(position, dataLength), Math.min(position + chunkLength, dataLength)).toCharArray();
			int j = 0;
			// A plain while loop is used here, so an empty chunk skips the XOR step.
			while (j < chars.length) {
				// Each char is XORed with seed ^ mask[j % 7], so the same mask gives different
				// output in the two parts because their seeds differ.
				chars[j] = (char) (chars[j] ^ (seed ^ mask[j % 7]));
				j++;
			}
			decoded[count++] = new String(chars).intern();
			if ((position += chunkLength) < dataLength) {
				chunkLength = data.charAt(position);
				continue;
			}
			// The first time the data runs out, control falls through to the reset below; only the
			// second time does it store the array and leave.
			if (secondPart) {
				lookupKeys = decoded;
				break;
			}
			data = "";
			dataLength = "".length();
			chunkLength = '\u0013';
			position = -1;
			seed = 98;
			secondPart = true;
		}
	}

}

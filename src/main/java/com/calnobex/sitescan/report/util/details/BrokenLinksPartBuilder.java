/*
 * Builds the broken-links part of a site audit widget from a pages audit result. It flattens the
 * pages' broken links into rows that carry the page URL, the link and the page's trial flag, then
 * renders them as an HTML table sorted ascending by page URL. The gray counter text is labelled
 * with a string unpacked in the static initializer, and package helpers read the result and the
 * report date through the static accessors.
 */
package com.calnobex.sitescan.report.util.details;

import com.calnobex.auditcommon.report.util.GrayTextBuilder;
import com.calnobex.auditcommon.report.util.GrayTextCounterBuilder;
import com.calnobex.auditcommon.report.util.table.WidgetTableBuilder;
import com.calnobex.commons.application.modules.audit.AuditResult;
import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.sitescan.data.audit.SiteAuditFactorType;
import com.calnobex.sitescan.data.audit.factor.pages.PagesAuditResult;
import com.calnobex.websiteauditor.data.BrokenLink;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class BrokenLinksPartBuilder extends SiteAuditWidgetPartBuilder<BrokenLinksPartBuilder, PagesAuditResult> {

	/**
	 * Assigned in the initializer's last stage, stage 0, after the label has been filled.
	 */
	public final static String COUNTER_KEY;
	
	/**
	 * Report date given at construction; helpers reach it only through getDateOf.
	 */
	private final Date date;

	/**
	 * Counter label handed to GrayTextCounterBuilder; filled from the first unpacked string.
	 */
	private static final String counterLabel;

	// Decodes the string constants of this class.
	static {
		String encoded = "";
		// Stage -1 unpacks the label and stage 0 the public key; the outer loop runs once per
		// stage.
		int stage = -1;
		String label = null;
		decoding:
		while (true) {
			int current = stage;
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int position = 0;
			int limit = length;
			char[] buffer = chars;
			int ready;
			// ready 0 means one more character must be transformed; ready 1 means check whether
			// the buffer is finished.
			if (length <= 1) {
				ready = 0;
			} else {
				ready = 1;
			}

			while (true) {
				if (ready == 0) {
					char[] work = buffer;
					int index = position;
					while (true) {
						char value = work[index];
						int key;
						// The key cycles with period five over the character position, so position
						// 7 takes the key of case 2.
						switch (position % 5) {
						case 0:
							key = 108;
							break;
						case 1:
							key = 87;
							break;
						case 2:
							key = 70;
							break;
						case 3:
							key = 3;
							break;
						default:
							key = 69;
						}

						// XOR with the same key undoes itself, so the buffer is turned back in
						// place, one character per pass.
						work[index] = (char) (value ^ key);
						position++;
						// With a non-empty buffer this break always fires, so one character is
						// handled before the completeness check.
						if (limit != 0) {
							break;
						}
						work = buffer;
						index = limit;
					}
					ready = 1;
					continue;
				}
				if (limit <= position) {
					String decoded = new String(buffer).intern();
					switch (current) {
					case 0:
						COUNTER_KEY = decoded;
						break decoding;
					default:
						label = decoded;
						encoded = "";
						stage = 0;
						continue decoding;
					}
				}
				ready = 0;
			}
		}
		// The label waits in a local until the loop ends, so the final static field is assigned
		// exactly once.
		counterLabel = label;
	}

	public BrokenLinksPartBuilder(Date date) {
		super(SiteAuditFactorType.BROKEN_LINKS);
		this.date = date;
	}

	private List<BrokenLinkRow> collectBrokenLinks() {
		// When the flag is set, only the first broken link of the first page is kept, so at most
		// one row comes back; if the first page has none, the list is empty.
		boolean earlyExit = SiteAuditWidgetPartBuilder.earlyExit;
		List<BrokenLinkRow> rows = new ArrayList<>();
		for (WebsiteAuditorPage page : ((PagesAuditResult) this.getResult()).getPages()) {
			for (BrokenLink brokenLink : (Iterable<BrokenLink>) page.getBrokenLinksList()) {
				// Each row keeps the owning page's URL and trial flag alongside the link.
				rows.add(new BrokenLinkRow(page.getPageUrl(), brokenLink, page.isTrialRecord()));
				if (earlyExit) {
					break;
				}
			}
			if (earlyExit) {
				return rows;
			}
		}
		return rows;
	}

	@Override
	protected PagesAuditResult createEmptyResult() {
		// Placeholder result: not yet checked and with no pages, so collectBrokenLinks yields no
		// rows.
		return new PagesAuditResult(AuditStatusType.NOT_YET_CHECKED, Collections.<WebsiteAuditorPage>emptyList());
	}

	@Override
	protected GrayTextBuilder<PagesAuditResult> createGrayTextBuilder() {
		return GrayTextCounterBuilder.getNew(this, counterLabel, new BrokenLinksCounter(this));
	}

	@Override
	protected void buildTable() {
		WidgetTableBuilder<BrokenLinkRow, SiteAuditWidgetColumn> tableBuilder = new WidgetTableBuilder();
		tableBuilder.setHtmlGenerator(new PartWidgetHTMLTableVisitor());
		tableBuilder.setColumns(new SiteAuditWidgetColumn[]{SiteAuditWidgetColumn.PAGE_URL, SiteAuditWidgetColumn.ANCHOR, SiteAuditWidgetColumn.HTTP_STATUS_CODE_FOR_ANCHOR});
		tableBuilder.setStorage(new BrokenLinksStorage(this, this.getTableResources()));
		tableBuilder.setOrderColumn(SiteAuditWidgetColumn.PAGE_URL);
		tableBuilder.setAsc(true);
		// Rows are gathered only after every table setting is in place.
		this.html.append(tableBuilder.build(this.collectBrokenLinks()));
	}

	// Accessors used by the helper classes of this package.
	static AuditResult getResultOf(BrokenLinksPartBuilder builder) {
		return builder.getResult();
	}

	static Date getDateOf(BrokenLinksPartBuilder builder) {
		return builder.date;
	}

}

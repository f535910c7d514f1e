/*
 * Builds a page-details part for audits whose result is a list of rows. The rows are rendered as
 * an HTML table, cut to a row limit, with a "more" row keyed from the header key. Columns, order
 * column, direction and storage are set through chained setters that forward to one table builder,
 * and they must be set before applyDetailsLimit renders. The header counts list entries, and the
 * base default gray text is switched off.
 */
package com.calnobex.websiteauditor.report.util.details;

import com.calnobex.auditcommon.report.util.WAMoreRowUtil;
import com.calnobex.auditcommon.report.widget.builder.HeaderTextBuilder;
import com.calnobex.auditcommon.report.widget.builder.HeaderTextCounterBuilder;
import com.calnobex.auditcommon.report.widget.table.WidgetColumnStorage;
import com.calnobex.auditcommon.report.widget.table.WidgetTableBuilder;
import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.onpage.result.ListPageAuditResult;
import com.calnobex.commons.application.modules.widget.settings.WidgetColumn;
import com.calnobex.sitescan.report.widget.details.PartWidgetHTMLTableVisitor;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.websiteauditor.report.services.IPageDetailsWidgetService;

import java.util.Collections;

import org.jetbrains.annotations.NotNull;

public class PageLinksAuditWidgetPartBuilder<R> extends PageAuditStatusWidgetPartBuilder<PageLinksAuditWidgetPartBuilder, ListPageAuditResult<R>, PageAuditFactorType, IPageDetailsWidgetService> {

	/**
	 * Created in the constructor with a PartWidgetHTMLTableVisitor as its HTML generator, and
	 * shared by every setter.
	 */
	private WidgetTableBuilder<R, WidgetColumn> tableBuilder;

	public PageLinksAuditWidgetPartBuilder(PageAuditFactorType factorType) {
		super(factorType);
		this.tableBuilder = new WidgetTableBuilder<>();
		this.tableBuilder.setHtmlGenerator(new PartWidgetHTMLTableVisitor());
	}

	@Override
	protected ListPageAuditResult<R> createDefaultResult() {
		// An empty list before the audit runs, so the counter shows 0 and the table has no rows.
		return new ListPageAuditResult(AuditStatusType.NOT_YET_CHECKED, Collections.emptyList());
	}

	@Override
	protected void applyDetailsLimit(int rowsNumber) {
		// Passes the result list, the limit, the formatter and the localized more-row key to
		// buildWithLimit, then appends the produced HTML to output.
		this.output.append(this.tableBuilder.buildWithLimit(this.getResult().getList(), rowsNumber, this.getFormatter(), WAMoreRowUtil.getMoreAppKey(this.getLocalizer(), this.getHeaderKey())));
	}

	public PageLinksAuditWidgetPartBuilder setColumns(WidgetColumn... columns) {
		this.tableBuilder.setColumns(columns);
		return (PageLinksAuditWidgetPartBuilder) this.self();
	}

	public PageLinksAuditWidgetPartBuilder setOrder(WidgetColumn orderColumn) {
		this.tableBuilder.setOrderColumn(orderColumn);
		return (PageLinksAuditWidgetPartBuilder) this.self();
	}

	public PageLinksAuditWidgetPartBuilder setAsc(boolean asc) {
		this.tableBuilder.setAsc(asc);
		return (PageLinksAuditWidgetPartBuilder) this.self();
	}

	public PageLinksAuditWidgetPartBuilder setStorage(WidgetColumnStorage<R, WidgetColumn> storage) {
		this.tableBuilder.setStorage(storage);
		return (PageLinksAuditWidgetPartBuilder) this.self();
	}

	@Override
	protected HeaderTextBuilder<ListPageAuditResult<R>> getHeaderTextBuilder() {
		// Counts list entries, so a result with three rows shows 3, under the counter key.
		return HeaderTextCounterBuilder.getNew(this::getFormatter, this.getCounterKey(), (result) -> result.getList().size());
	}

	@NotNull
	protected final String getCounterKey() {
		return this.getKey(false);
	}

	@NotNull
	protected String getKey(boolean headerKey) {
		// Chooses between two table labels; subclasses may override this, while the final wrappers
		// fix which flag each use passes.
		return headerKey ? labels[0] : labels[2];
	}

	@NotNull
	protected final String getHeaderKey() {
		return this.getKey(true);
	}

	@Override
	protected void setDefaultGrayText() {
	}

	@Override
	public PageLinksAuditWidgetPartBuilder setGrayTextCounter(String countKey, String grayText) {
		// With assertions enabled this always throws an AssertionError carrying labels[1]; without
		// them the call passes to the base setter.
		assert false : labels[1];

		return (PageLinksAuditWidgetPartBuilder) super.setGrayTextCounter(countKey, grayText);
	}

	private static final String[] labels;

	// Decodes the encoded string table: a sequence of length-prefixed chunks
	static {
		String[] source = new String[3];
		int srcIndex = 0;
		String srcString = "";
		int srcLen = srcString.length();
		int keyChar = 117;
		int chunkSize = 28;
		int keyIdx = 0;

		while(keyIdx < srcLen) {
			char[] chunk = srcString.substring(keyIdx, keyIdx + chunkSize).toCharArray();
			int charIdx = 0;
			do {
				int finalChar;
				switch(charIdx % 7) {
				case 0:
					finalChar = 102;
					break;
				case 1:
					finalChar = 50;
					break;
				case 2:
					finalChar = 123;
					break;
				case 3:
					finalChar = 32;
					break;
				case 4:
					finalChar = 89;
					break;
				case 5:
					finalChar = 108;
					break;
				default:
					finalChar = 34;
				}

				// Each character is XORed with the key combined with a mask chosen by position
				// modulo seven. After a chunk, the next character gives the next chunk's length,
				// and the strings fill labels in order.
				chunk[charIdx] = (char)(chunk[charIdx] ^ (keyChar ^ finalChar));
				++charIdx;
			} while(charIdx < chunk.length);

			source[srcIndex++] = new String(chunk).intern();
			keyIdx += chunkSize;
			if(keyIdx >= srcLen) {
				break;
			}
			chunkSize = srcString.charAt(keyIdx);
			++keyIdx;
		}

		labels = source;
	}
}

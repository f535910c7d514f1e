/*
 * Builds a configurable pages table for a site audit widget. Fluent setters forward columns,
 * storage, sort column and sort direction to one shared WidgetTableBuilder, and buildTable renders
 * the result's pages with it. Three keys unpacked in the static initializer supply the header key,
 * the counter label and a warning that is added when getHeaderKey returns null. Subclasses may
 * override getHeaderKey and getPages.
 */
package com.calnobex.sitescan.report.util.details;

import com.calnobex.auditcommon.report.util.GrayTextBuilder;
import com.calnobex.auditcommon.report.util.GrayTextCounterBuilder;
import com.calnobex.auditcommon.report.widget.table.WidgetColumnStorage;
import com.calnobex.auditcommon.report.util.table.WidgetTableBuilder;
import com.calnobex.commons.application.modules.audit.AuditResult;
import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.sitescan.data.audit.SiteAuditFactorType;
import com.calnobex.sitescan.data.audit.factor.pages.PagesAuditResult;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PagesWidgetPartBuilder extends SiteAuditWidgetPartBuilder<PagesWidgetPartBuilder, PagesAuditResult> {

	/**
	 * One table builder per instance; the constructor sets its HTML generator, and the setters
	 * must configure it before buildTable runs.
	 */
	WidgetTableBuilder<WebsiteAuditorPage, SiteAuditWidgetColumn> table = new WidgetTableBuilder();

	/**
	 * Slot 0 is the header key, slot 1 the counter label, slot 2 the warning key.
	 */
	private static final String[] keys;

	// Decodes the string constants of this class.
	static {
		String[] values = new String[3];
		String[] target = values;
		int slot = 0;
		String encoded = "";
		// Stages run -1, 0, 1 and fill slots 0, 1 and 2 in turn.
		int stage = -1;
		decoding:
		while (true) {
			int current = stage;
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int position = 0;
			int limit = length;
			char[] buffer = chars;
			int ready;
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
						// The key is chosen by position modulo five; for example, position 8 uses
						// case 3.
						switch (position % 5) {
						case 0:
							key = 125;
							break;
						case 1:
							key = 45;
							break;
						case 2:
							key = 105;
							break;
						case 3:
							key = 118;
							break;
						default:
							key = 31;
						}

						work[index] = (char) (value ^ key);
						position++;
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
						target[slot] = decoded;
						target = values;
						slot = 2;
						encoded = "";
						stage = 1;
						continue decoding;
					case 1:
						target[slot] = decoded;
						// Published only after the third slot is filled, so keys is complete when
						// first read.
						keys = values;
						break decoding;
					default:
						target[slot] = decoded;
						target = values;
						slot = 1;
						encoded = "";
						stage = 0;
						continue decoding;
					}
				}
				ready = 0;
			}
		}
	}

	public static PagesWidgetPartBuilder getNew(SiteAuditFactorType type) {
		return new PagesWidgetPartBuilder(type);
	}

	public PagesWidgetPartBuilder(SiteAuditFactorType factorType) {
		super(factorType);
		this.table.setHtmlGenerator(new PartWidgetHTMLTableVisitor());
	}

	@Override
	protected PagesAuditResult createEmptyResult() {
		return new PagesAuditResult(AuditStatusType.NOT_YET_CHECKED, Collections.<WebsiteAuditorPage>emptyList());
	}

	@Override
	protected GrayTextBuilder<PagesAuditResult> createGrayTextBuilder() {
		// The counter is labelled by slot 1, and PagesCounter receives this builder.
		return GrayTextCounterBuilder.getNew(this, keys[1], new PagesCounter(this));
	}

	@Override
	protected void buildTable() {
		// Goes through getPages, so overriding it changes the rows without touching the table
		// setup.
		this.html.append(this.table.build(this.getPages()));
	}

	protected List<WebsiteAuditorPage> getPages() {
		return ((PagesAuditResult)this.getResult()).getPages();
	}

	@Override
	protected List<String> getWarnings() {
		// The warning is appended to the list from the superclass, so that list must allow add.
		List warnings = super.getWarnings();
		// The base getHeaderKey returns slot 0, so this branch runs only if that key is null or a
		// subclass returns null.
		if (this.getHeaderKey() == null) {
			warnings.add(keys[2]);
		}

		return warnings;
	}

	public PagesWidgetPartBuilder setColumns(SiteAuditWidgetColumn... columns) {
		// Arrays.asList gives a fixed-size list view backed by the varargs array.
		this.table.setColumns(Arrays.asList(columns));
		// Returns self() so the setters can be chained.
		return this.self();
	}

	public PagesWidgetPartBuilder setStorage(WidgetColumnStorage<WebsiteAuditorPage, SiteAuditWidgetColumn> storage) {
		this.table.setStorage(storage);
		return this.self();
	}

	public PagesWidgetPartBuilder setAsc(Boolean asc) {
		this.table.setAsc(asc);
		return this.self();
	}

	public PagesWidgetPartBuilder setOrder(SiteAuditWidgetColumn column) {
		this.table.setOrderColumn(column);
		return this.self();
	}

	/**
	 * Overridable; returning null adds the warning in getWarnings.
	 */
	protected String getHeaderKey() {
		return keys[0];
	}

	// Accessor used by the helper classes of this package.
	static AuditResult getResultOf(PagesWidgetPartBuilder builder) {
		return builder.getResult();
	}
}

package com.calnobex.websiteauditor.report.util.details;

import com.calnobex.auditcommon.report.util.WAMoreRowUtil;
import com.calnobex.auditcommon.report.widget.table.WidgetTableBuilder;
import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.onpage.result.ListPageAuditResult;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.websiteauditor.report.services.IPageDetailsWidgetService;

/** The details part of the empty-alt-text factor: a table of the page's images that lack an alt text. */
public class EmptyAltTextWidgetPartBuilder<R> extends PageAuditStatusWidgetPartBuilder<EmptyAltTextWidgetPartBuilder, ListPageAuditResult<R>, PageAuditFactorType, IPageDetailsWidgetService> {

	private final WidgetTableBuilder<R, ?> tableBuilder;

	public EmptyAltTextWidgetPartBuilder(PageAuditFactorType factorType, WidgetTableBuilder<R, ?> tableBuilder) {
		super(factorType);
		this.tableBuilder = tableBuilder;
	}

	@Override
	protected ListPageAuditResult<R> createDefaultResult() {
		return new ListPageAuditResult<>(AuditStatusType.NOT_YET_CHECKED);
	}

	@Override
	protected void applyDetailsLimit(int rowsNumber) {
		output.append(this.tableBuilder.buildWithLimit(this.getResult().getList(), rowsNumber, this.getFormatter(), WAMoreRowUtil.getMoreAppKey(this.getLocalizer(), getFactorTypeKey())));
	}

	/** Counts the images without alt text in the header, under the given key. */
	public EmptyAltTextWidgetPartBuilder setGrayTextCounter(String countKey) {
		return setGrayTextCounter(countKey, null);
	}
}

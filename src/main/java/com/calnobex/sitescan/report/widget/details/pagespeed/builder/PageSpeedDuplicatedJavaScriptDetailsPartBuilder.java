/*
 * A duplicated-JavaScript table with one row per source item of each page's audit details. It
 * shows the page URL, the source and the possible size savings, with the rows that save the most
 * listed first. Pages with no metric for the device and audit give no rows, and a page with
 * several source items appears on several rows.
 */
package com.calnobex.sitescan.report.widget.details.pagespeed.builder;

import com.calnobex.auditcommon.report.widget.table.WidgetTableBuilder;
import com.calnobex.commons.application.modules.widget.settings.WidgetColumn;
import com.calnobex.factors.data.googlepagespeed.PageSpeedAudit;
import com.calnobex.factors.data.googlepagespeed.item.SourceItem;
import com.calnobex.sitescan.data.audit.SiteAuditFactorType;
import com.calnobex.sitescan.data.audit.details.PageSpeedDetails;
import com.calnobex.sitescan.report.service.ISiteAuditWidgetService;
import com.calnobex.sitescan.report.widget.details.SiteAuditWidgetColumn;
import com.calnobex.sitescan.report.widget.details.pagespeed.mapper.PageSpeedDuplicatedJavaScriptDetailsMapper;

public class PageSpeedDuplicatedJavaScriptDetailsPartBuilder extends AbstractPageSpeedDetailsPartBuilder<SourceItem>
{
	public PageSpeedDuplicatedJavaScriptDetailsPartBuilder(String titleKey, SiteAuditFactorType factorType, PageSpeedAudit audit, ISiteAuditWidgetService service)
	{
		super(titleKey, factorType, audit, service);
	}

	@Override
	protected void configureTable(WidgetTableBuilder<PageSpeedDetails<SourceItem>, WidgetColumn> builder)
	{
		builder.setColumns(SiteAuditWidgetColumn.PAGE_URL, SiteAuditWidgetColumn.SOURCE, SiteAuditWidgetColumn.POTENTIAL_SAVINGS_SIZE);
		builder.setStorage(new PageSpeedDuplicatedJavaScriptDetailsMapper(service, getFormatter()));
		builder.setOrderColumn(SiteAuditWidgetColumn.POTENTIAL_SAVINGS_SIZE);
		builder.setAsc(false);
	}
}

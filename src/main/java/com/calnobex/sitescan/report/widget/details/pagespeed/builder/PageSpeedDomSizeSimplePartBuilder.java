/*
 * A DOM-size table with one row per page: it shows the page URL and the number of DOM elements,
 * each taken from that page's numeric audit metrics. Rows are ordered from the largest element
 * count down, and pages with no metric for the device and audit get no row.
 */
package com.calnobex.sitescan.report.widget.details.pagespeed.builder;

import com.calnobex.auditcommon.report.widget.table.WidgetTableBuilder;
import com.calnobex.commons.application.modules.widget.settings.WidgetColumn;
import com.calnobex.factors.data.googlepagespeed.PageSpeedAudit;
import com.calnobex.factors.data.googlepagespeed.audit.NumericAuditMetrics;
import com.calnobex.sitescan.data.audit.SiteAuditFactorType;
import com.calnobex.sitescan.data.audit.details.PageSpeedDetails;
import com.calnobex.sitescan.report.service.ISiteAuditWidgetService;
import com.calnobex.sitescan.report.widget.details.SiteAuditWidgetColumn;
import com.calnobex.sitescan.report.widget.details.pagespeed.mapper.PageSpeedDomSizeSimpleMapper;

public class PageSpeedDomSizeSimplePartBuilder extends AbstractPageSpeedSimplePartBuilder<NumericAuditMetrics>
{
	public PageSpeedDomSizeSimplePartBuilder(String titleKey, SiteAuditFactorType factorType, PageSpeedAudit audit, ISiteAuditWidgetService service)
	{
		super(titleKey, factorType, audit, service);
	}

	@Override
	protected void configureTable(WidgetTableBuilder<PageSpeedDetails<NumericAuditMetrics>, WidgetColumn> builder)
	{
		builder.setColumns(SiteAuditWidgetColumn.PAGE_URL, SiteAuditWidgetColumn.DOM_ELEMENTS);
		builder.setStorage(new PageSpeedDomSizeSimpleMapper(service, getFormatter()));
		builder.setOrderColumn(SiteAuditWidgetColumn.DOM_ELEMENTS);
		builder.setAsc(false);
	}
}

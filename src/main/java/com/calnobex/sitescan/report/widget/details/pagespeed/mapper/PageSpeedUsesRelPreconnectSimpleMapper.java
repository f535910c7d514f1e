/*
 * Supplies the columns for page speed details built on SavingsTimeAuditMetrics: the page URL and
 * the overall potential time saving. The saving is read as an Integer from getOverallSavingsTime.
 * It is rendered through TimeIntervalCellRenderer.formatToStr, matching the time columns of the
 * item-level mappers. The constructor forwards the service and formatter unchanged to the base
 * mapper.
 */
package com.calnobex.sitescan.report.widget.details.pagespeed.mapper;

import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.modules.widget.util.to.UnicodeUrlWrapper;
import com.calnobex.factors.data.googlepagespeed.audit.SavingsTimeAuditMetrics;
import com.calnobex.sitescan.data.audit.details.PageSpeedDetails;
import com.calnobex.sitescan.report.service.ISiteAuditWidgetService;
import com.calnobex.sitescan.report.widget.details.SiteAuditWidgetColumn;
import com.calnobex.websiteauditor.modules.audit.views.pagespeed.table.details.renderer.TimeIntervalCellRenderer;

import java.util.function.Function;

public class PageSpeedUsesRelPreconnectSimpleMapper extends AbstractPageSpeedDetailsColumnMapper<SavingsTimeAuditMetrics> {
    public PageSpeedUsesRelPreconnectSimpleMapper(ISiteAuditWidgetService service, DataFormatter formatter) {
        super(service, formatter);
    }

    @Override
    protected void initColumns() {
        // As in the other mappers here, the page URL is wrapped with the row's trial flag.
        addColumn(SiteAuditWidgetColumn.PAGE_URL,
                (Function<PageSpeedDetails<SavingsTimeAuditMetrics>, UnicodeUrlWrapper>) details -> new UnicodeUrlWrapper(details.getPageUrl(), details.isTrial()));
        addColumn(SiteAuditWidgetColumn.POTENTIAL_SAVINGS_TIME,
                (Function<PageSpeedDetails<SavingsTimeAuditMetrics>, Integer>) details -> details.getDetails().getOverallSavingsTime(),
                (Function<Integer, String>)TimeIntervalCellRenderer::formatToStr);
    }
}

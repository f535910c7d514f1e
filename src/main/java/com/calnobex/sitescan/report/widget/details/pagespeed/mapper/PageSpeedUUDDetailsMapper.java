/*
 * Defines the table columns for page speed detail rows whose item is a LongTaskItem. Each row
 * yields three values: the audited page URL, the task's URL with its text, and the task duration.
 * The constructor only hands the service and formatter to the base mapper. initColumns registers
 * each column through addColumn, giving an extractor from a PageSpeedDetails row and, where
 * needed, a width or a value formatter.
 */
package com.calnobex.sitescan.report.widget.details.pagespeed.mapper;

import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.modules.widget.util.table.IHTMLColumn;
import com.calnobex.commons.application.modules.widget.util.to.UnicodeUrlWrapper;
import com.calnobex.commons.util.Pair;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.data.googlepagespeed.item.LongTaskItem;
import com.calnobex.sitescan.data.audit.details.PageSpeedDetails;
import com.calnobex.sitescan.report.service.ISiteAuditWidgetService;
import com.calnobex.sitescan.report.widget.details.SiteAuditWidgetColumn;
import com.calnobex.websiteauditor.modules.audit.views.pagespeed.table.details.renderer.TimeIntervalCellRenderer;

import java.util.function.Function;

public class PageSpeedUUDDetailsMapper extends AbstractPageSpeedDetailsColumnMapper<LongTaskItem> {
    public PageSpeedUUDDetailsMapper(ISiteAuditWidgetService service, DataFormatter formatter) {
        super(service, formatter);
    }

    @Override
    protected void initColumns() {
        addColumn(SiteAuditWidgetColumn.PAGE_URL,
                (Function<PageSpeedDetails<LongTaskItem>, UnicodeUrlWrapper>) details -> new UnicodeUrlWrapper(details.getPageUrl(), details.isTrial()));
        // Pairs the item URL with its display text so both reach the one cell together, and gives
        // this column Size.X2.
        addColumn(SiteAuditWidgetColumn.URL,
                (Function<PageSpeedDetails<LongTaskItem>, Pair<UnicodeURL, String>>) details -> Pair.create(details.getDetails().getUrl(), details.getDetails().getUrlText()), IHTMLColumn.Size.X2);
        // The duration comes out as an Integer and becomes display text through
        // TimeIntervalCellRenderer.formatToStr.
        addColumn(SiteAuditWidgetColumn.DURATION,
                (Function<PageSpeedDetails<LongTaskItem>, Integer>) details -> details.getDetails().getDuration(),
                (Function<Integer, String>)TimeIntervalCellRenderer::formatToStr);
    }
}

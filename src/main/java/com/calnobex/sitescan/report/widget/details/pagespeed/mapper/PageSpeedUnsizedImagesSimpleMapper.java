/*
 * Maps page speed details for unsized image audits to two columns: the page URL and the number of
 * image elements reported. The count comes from getItemsLength on the audit metrics. It is
 * formatted with CountTableCellRenderer rather than a time formatter, and no per-item URL column
 * is added.
 */
package com.calnobex.sitescan.report.widget.details.pagespeed.mapper;

import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.modules.widget.util.to.UnicodeUrlWrapper;
import com.calnobex.factors.data.googlepagespeed.audit.UnSizedImagesMetrics;
import com.calnobex.sitescan.data.audit.details.PageSpeedDetails;
import com.calnobex.sitescan.report.service.ISiteAuditWidgetService;
import com.calnobex.sitescan.report.widget.details.SiteAuditWidgetColumn;
import com.calnobex.websiteauditor.modules.audit.views.pagespeed.table.details.renderer.CountTableCellRenderer;

import java.util.function.Function;

public class PageSpeedUnsizedImagesSimpleMapper extends AbstractPageSpeedDetailsColumnMapper<UnSizedImagesMetrics> {
    public PageSpeedUnsizedImagesSimpleMapper(ISiteAuditWidgetService service, DataFormatter formatter) {
        super(service, formatter);
    }

    @Override
    protected void initColumns() {
        // The page URL cell receives a UnicodeUrlWrapper built from the URL together with the
        // row's trial flag.
        addColumn(SiteAuditWidgetColumn.PAGE_URL,
                (Function<PageSpeedDetails<UnSizedImagesMetrics>, UnicodeUrlWrapper>) details -> new UnicodeUrlWrapper(details.getPageUrl(), details.isTrial()));
        addColumn(SiteAuditWidgetColumn.IMAGE_ELEMENTS_COUNT,
                (Function<PageSpeedDetails<UnSizedImagesMetrics>, Integer>) details -> details.getDetails().getItemsLength(),
                (Function<Integer, String>)CountTableCellRenderer::formatToStr);
    }
}

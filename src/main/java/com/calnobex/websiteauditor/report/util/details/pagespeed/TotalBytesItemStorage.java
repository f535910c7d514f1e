/*
 * Defines the two columns of a total-bytes table, URL and total bytes, for TotalBytesItem rows.
 * When the shared factory flag is enabled, it also sets the state marker that
 * PageSpeedParamTableBuilder checks.
 */
package com.calnobex.websiteauditor.report.util.details.pagespeed;

import com.calnobex.auditcommon.report.widget.renderer.StringByteSizeRenderer;
import com.calnobex.auditcommon.report.widget.table.AbstractDefaultTableColumnMapper;
import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.modules.widget.widget.renderers.URLColumnRenderer;
import com.calnobex.factors.data.googlepagespeed.item.TotalBytesItem;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.Comparator;

public class TotalBytesItemStorage extends AbstractDefaultTableColumnMapper<TotalBytesItem, PageSpeedColumn> {
    /**
     * Compares every pair as equal, so neither column gets a real ordering.
     */
    private static Comparator noOrder = (o1, o2) -> 0;

    public TotalBytesItemStorage(DataFormatter formatter) {
        super(formatter);
    }

    @Override
    protected void init() {
        boolean disabled = PageSpeedParamTableBuilderFactory.isDisabled();
        addExtractorColumnWithComparator(PageSpeedColumn.URL, TotalBytesItem::getUrl, noOrder, new URLColumnRenderer());
        addExtractorColumnWithComparator(PageSpeedColumn.TOTAL_BYTES, TotalBytesItem::getTotalBytes, noOrder, new StringByteSizeRenderer(getFormatter()));
        // Only an enabled factory flag sets the marker. A non-null marker later lets the
        // PageSpeedParamTableBuilder constructor write the flag back.
        if (!disabled) {
            WebsiteAuditorStringKey.setStateMarker("");
        }
    }
}

/*
 * Shows UncompressedResource rows as a three-column table of URL, size and savings, in that order.
 * The constructor passes the controller to AbstractListDetailsPanelView, and addColumns reads each
 * value straight from the row. NumberNotMinifiedPanelView, NumberRenderBlockingPanelView and
 * NumberUncompressedImagePanelView extend this class with only a constructor, so a change to these
 * columns changes all three of those views too.
 */
package com.calnobex.websiteauditor.audit.views;

import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.CalculatedLongTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.column.CalculatedStringTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.column.ColumnType;
import com.calnobex.commons.io.searchengine.analyzers.data.googlepagespeed.UncompressedResource;
import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.websiteauditor.modules.audit.views.AbstractListDetailsPanelView;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

/** The resources of the audited page served uncompressed: URL, size and the bytes compression would save. */
public class NumberUncompressedResourceTablePanelView extends AbstractListDetailsPanelView<UncompressedResource> {

    public NumberUncompressedResourceTablePanelView(Controller c) {
        super(c);
    }

    @Override
    public void addColumns(CustomizableTable<UncompressedResource> table, ProviderFinder c) {
        table.addColumn(new CalculatedStringTypeTableColumn<UncompressedResource>(new WebsiteAuditorStringKey("PageAudit.Column.ResourceUrl"), "PageAudit.Column.ResourceUrl", ColumnType.URL) {
            @Override
            public String getValueAt(UncompressedResource row) {
                return row.getUrl();
            }
        });
        // Size and savings are Long columns, so they stay numeric rather than formatted text; no
        // byte formatting is applied here.
        table.addColumn(new CalculatedLongTypeTableColumn<UncompressedResource>(new WebsiteAuditorStringKey("PageAudit.Column.Size"), "PageAudit.Column.Size") {
            @Override
            public Long getValueAt(UncompressedResource row) {
                return row.getSize();
            }
        });
        table.addColumn(new CalculatedLongTypeTableColumn<UncompressedResource>(new WebsiteAuditorStringKey("PageAudit.Column.Savings"), "PageAudit.Column.Savings") {
            @Override
            public Long getValueAt(UncompressedResource row) {
                // Savings is taken as the row reports it, not computed from size; for example, a
                // row with size 50000 and savings 30000 shows both numbers unchanged.
                return row.getSavings();
            }
        });
    }
}

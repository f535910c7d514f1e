/*
 * Shows UncachableResource rows as a two-column table: the resource URL in a URL-type column, then
 * its cache lifetime in a Long column. The constructor passes the controller to
 * AbstractListDetailsPanelView, and addColumns reads both values straight from each row.
 */
package com.calnobex.websiteauditor.audit.views;

import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.CalculatedLongTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.column.CalculatedStringTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.column.ColumnType;
import com.calnobex.commons.io.searchengine.analyzers.data.googlepagespeed.UncachableResource;
import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.websiteauditor.modules.audit.views.AbstractListDetailsPanelView;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

/** The resources of the audited page without a long enough cache lifetime: URL and lifetime. */
public class NumberUncachableResourceTablePanelView extends AbstractListDetailsPanelView<UncachableResource> {

    public NumberUncachableResourceTablePanelView(Controller c) {
        super(c);
    }

    @Override
    public void addColumns(CustomizableTable<UncachableResource> table, ProviderFinder c) {
        // The URL is the string getUrl returns, unchanged; ColumnType.URL sets this column apart
        // from the plain TEXT columns of the other views.
        table.addColumn(new CalculatedStringTypeTableColumn<UncachableResource>(new WebsiteAuditorStringKey("PageAudit.Column.ResourceUrl"), "PageAudit.Column.ResourceUrl", ColumnType.URL) {
            @Override
            public String getValueAt(UncachableResource row) {
                return row.getUrl();
            }
        });
        table.addColumn(new CalculatedLongTypeTableColumn<UncachableResource>(new WebsiteAuditorStringKey("PageAudit.Column.CacheLifetime"), "PageAudit.Column.CacheLifetime") {
            @Override
            public Long getValueAt(UncachableResource row) {
                // The lifetime is returned as the row gives it, with no unit conversion here, so
                // the unit shown is whatever getCacheLifetime uses.
                return row.getCacheLifetime();
            }
        });
    }
}

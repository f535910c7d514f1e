/*
 * Lists URLs in a one-column table whose single column has type URL. The constructor hands the
 * controller to AbstractListDetailsPanelView, and addColumns adds that column, which renders each
 * UnicodeURL row by its Unicode string.
 */
package com.calnobex.websiteauditor.audit.views;

import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.CalculatedStringTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.column.ColumnType;
import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.modules.audit.views.AbstractListDetailsPanelView;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

/** The plugins (Flash, Java applets...) the audited page embeds: their URLs. */
public class NumberPluginsDetailsTablePanelView extends AbstractListDetailsPanelView<UnicodeURL> {

    public NumberPluginsDetailsTablePanelView(Controller c) {
        super(c);
    }

    @Override
    public void addColumns(CustomizableTable<UnicodeURL> table, ProviderFinder c) {
        table.addColumn(new CalculatedStringTypeTableColumn<UnicodeURL>(new WebsiteAuditorStringKey("PageAudit.Column.ResourceUrl"), "PageAudit.Column.ResourceUrl", ColumnType.URL) {
            @Override
            public String getValueAt(UnicodeURL row) {
                // The column holds text, so each UnicodeURL row is turned into its Unicode string
                // here; the row is not null-checked, so every row must be non-null.
                return row.toUnicodeString();
            }
        });
    }
}

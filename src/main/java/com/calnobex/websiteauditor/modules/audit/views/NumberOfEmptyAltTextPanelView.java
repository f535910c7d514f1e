/*
 * Builds a one-column table of image URLs for Anchor rows. The column's key and identifier both
 * come from the IMAGE_URL name.
 */
package com.calnobex.websiteauditor.modules.audit.views;

import com.calnobex.commons.application.gui.ctable.column.CalculatedStringTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.column.ColumnType;
import com.calnobex.commons.application.modules.audit.page.onpage.result.Anchor;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.sitescan.modules.pagestab.details.data.table.DetailsColumnName;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

/** The images of the audited page with an empty alt text: their URLs. */
public class NumberOfEmptyAltTextPanelView extends AbstractListDetailsPanelView<Anchor> {

    public NumberOfEmptyAltTextPanelView(Controller c) {
        super(c);
    }

    @Override
    public void addColumns(CustomizableTable<Anchor> table, ProviderFinder c) {
        // ColumnType.URL marks the cells as URLs rather than plain text.
        table.addColumn(new CalculatedStringTypeTableColumn<Anchor>(new WebsiteAuditorStringKey(DetailsColumnName.IMAGE_URL.name()),
                DetailsColumnName.IMAGE_URL.name(), ColumnType.URL) {
            @Override
            public String getValueAt(Anchor row) {
                // The cell is the anchor's URL string as returned, with no further formatting.
                return row.getUrl();
            }
        });
    }
}

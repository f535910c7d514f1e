/*
 * Shows a list of plain strings as a one-column text table. The constructor passes the controller
 * to AbstractListDetailsPanelView, and addColumns adds one TEXT column to the table it is given;
 * that column's cell is the row string itself.
 */
package com.calnobex.websiteauditor.audit.views;

import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.CalculatedStringTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.column.ColumnType;
import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.websiteauditor.modules.audit.views.AbstractListDetailsPanelView;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

/** The elements of the audited page that fall outside the viewport. */
public class NumberFallOutsideDetailsTablePanelView extends AbstractListDetailsPanelView<String> {

    public NumberFallOutsideDetailsTablePanelView(Controller c) {
        super(c);
    }

    @Override
    public void addColumns(CustomizableTable<String> table, ProviderFinder c) {
        table.addColumn(new CalculatedStringTypeTableColumn<String>(new WebsiteAuditorStringKey("PageAudit.Column.Element"), "PageAudit.Column.Element", ColumnType.TEXT) {
            @Override
            public String getValueAt(String row) {
                // No conversion is needed because the row type is already String, so the cell text
                // is exactly the string the view was given.
                return row;
            }
        });
    }
}

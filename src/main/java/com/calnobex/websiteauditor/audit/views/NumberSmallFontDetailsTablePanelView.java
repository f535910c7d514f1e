/*
 * Shows SmallFontTextInfo rows as a two-column table. The constructor passes the controller to
 * AbstractListDetailsPanelView, and addColumns adds a TEXT column holding each row's text and then
 * a numeric column holding its font size, both read straight from the row.
 */
package com.calnobex.websiteauditor.audit.views;

import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.CalculatedLongTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.column.CalculatedStringTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.column.ColumnType;
import com.calnobex.commons.io.searchengine.analyzers.data.googlepagespeed.SmallFontTextInfo;
import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.websiteauditor.modules.audit.views.AbstractListDetailsPanelView;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

/** The texts of the audited page set in too small a font: text and font size. */
public class NumberSmallFontDetailsTablePanelView extends AbstractListDetailsPanelView<SmallFontTextInfo> {

    public NumberSmallFontDetailsTablePanelView(Controller c) {
        super(c);
    }

    @Override
    public void addColumns(CustomizableTable<SmallFontTextInfo> table, ProviderFinder c) {
        table.addColumn(new CalculatedStringTypeTableColumn<SmallFontTextInfo>(new WebsiteAuditorStringKey("PageAudit.Column.Text"), "PageAudit.Column.Text", ColumnType.TEXT) {
            @Override
            public String getValueAt(SmallFontTextInfo row) {
                return row.getText();
            }
        });
        // A Long column rather than a text one, so font sizes stay numeric values.
        table.addColumn(new CalculatedLongTypeTableColumn<SmallFontTextInfo>(new WebsiteAuditorStringKey("PageAudit.Column.FontSize"), "PageAudit.Column.FontSize") {
            @Override
            public Long getValueAt(SmallFontTextInfo row) {
                // The cast to long lets the value box to the Long this column type returns; a
                // primitive int could not box to Long directly.
                return (long) row.getFontSize();
            }
        });
    }
}

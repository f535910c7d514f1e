/*
 * A calculated column over CompetitorPageRow. Each cell's value is read from the row's competitor
 * page whenever the cell is drawn, and nothing is stored in the column.
 */
package com.calnobex.websiteauditor.views.page.buildproject;

import com.calnobex.commons.application.gui.ctable.column.CalculatedUnicodeUrlTypeTableColumn;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

/** The competitor page's address; its cell opens the page in the browser. */
class PageUrlColumn extends CalculatedUnicodeUrlTypeTableColumn<CompetitorPageRow> {

    PageUrlColumn() {
        super(new WebsiteAuditorStringKey("URL"));
    }

    @Override
    public UnicodeURL getValueAt(CompetitorPageRow row) {
        // The row must hold a competitor page. The address is read again on each call, so a change
        // to the page shows on the next repaint.
        return row.getCompetitorPage().getPageUrl();
    }

    @Override
    public boolean isCellEditable(CompetitorPageRow row) {
        return true;
    }
}

/*
 * Supplies the anchor text column of the broken-links details table: each row's page resource
 * source is cast to LinkResourceSource, and its text becomes the cell value.
 */
package com.calnobex.sitescan.modules.siteaudit.view;

import com.calnobex.commons.application.gui.ctable.column.CalculatedStringTypeTableColumn;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.sitescan.data.audit.details.BrokenLinksDetails;
import com.calnobex.websiteauditor.data.LinkResourceSource;

class AnchorTextColumn extends CalculatedStringTypeTableColumn<BrokenLinksDetails> {

    final BrokenLinksDetailsTable detailsTable;

    AnchorTextColumn(BrokenLinksDetailsTable brokenLinksDetailsTable,
                     StringKey nameKey, String columnId) {
        super(nameKey, columnId);
        detailsTable = brokenLinksDetailsTable;
    }

    @Override
    public String getValueAt(BrokenLinksDetails object) {
        // The cast assumes every row's resource source is a LinkResourceSource; any other source
        // type throws ClassCastException here.
        return ((LinkResourceSource) object.getPageResource().getResourceSource()).getText();
    }

    @Override
    protected String toString(String value) {
        // Null anchor text shows as an empty cell.
        return value != null ? value : "";
    }
}

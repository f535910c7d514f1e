/*
 * Supplies the anchor-text column's value for each row by reading the text of the row's page
 * resource source. Null text is shown as an empty string.
 */
package com.calnobex.sitescan.modules.siteaudit.view;

import com.calnobex.commons.application.gui.ctable.column.CalculatedStringTypeTableColumn;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.sitescan.data.audit.details.DofollowExternalLinksDetails;
import com.calnobex.websiteauditor.data.LinkResourceSource;

class AnchorTextTableColumn extends CalculatedStringTypeTableColumn<DofollowExternalLinksDetails> {

    final DofollowExternalLinksDetailsTable table;

    AnchorTextTableColumn(DofollowExternalLinksDetailsTable table, StringKey key, String s) {
        super(key, s);
        this.table = table;
    }

    @Override
    public String getValueAt(DofollowExternalLinksDetails details) {
        // The cast requires the page resource's source to be a LinkResourceSource, and the row
        // must have a page resource.
        LinkResourceSource source = (LinkResourceSource)details.getPageResource().getResourceSource();
        return source.getText();
    }

    @Override
    protected String toString(String s) {
        return s != null?s:"";
    }
}

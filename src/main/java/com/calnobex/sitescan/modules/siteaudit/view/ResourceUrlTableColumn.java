/*
 * Shows each row's page resource URL in the table's third column. A cell is editable only when
 * that URL is non-null.
 */
package com.calnobex.sitescan.modules.siteaudit.view;

import com.calnobex.commons.application.gui.ctable.column.CalculatedUnicodeUrlTypeTableColumn;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.data.audit.details.DofollowExternalLinksDetails;

class ResourceUrlTableColumn extends CalculatedUnicodeUrlTypeTableColumn<DofollowExternalLinksDetails> {

    final DofollowExternalLinksDetailsTable table;

    ResourceUrlTableColumn(DofollowExternalLinksDetailsTable table, StringKey key, String s) {
        super(key, s);
        this.table = table;
    }

    @Override
    public UnicodeURL getValueAt(DofollowExternalLinksDetails details) {
        // getPageResource is used without a null check, so every row must have a page resource.
        return details.getPageResource().getUrl();
    }

    @Override
    public boolean isCellEditable(DofollowExternalLinksDetails details) {
        // Rows whose resource has no URL report the cell as not editable, so the table opens no
        // editor for them.
        return details.getPageResource().getUrl() != null;
    }
}

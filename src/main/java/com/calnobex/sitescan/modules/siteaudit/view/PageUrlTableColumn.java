/*
 * Serves as the table's first column. It inherits the trial-aware string conversion from
 * LicensedUrlTableColumn and overrides value and editability with the same behaviour as the base:
 * it returns the row's page URL and every cell is editable.
 */
package com.calnobex.sitescan.modules.siteaudit.view;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.data.audit.details.DofollowExternalLinksDetails;

class PageUrlTableColumn extends DofollowExternalLinksDetailsTable.LicensedUrlTableColumn {

    final DofollowExternalLinksDetailsTable table;

    PageUrlTableColumn(DofollowExternalLinksDetailsTable table, ProviderFinder finder, StringKey key, String s) {
        super(finder, key, s);
        this.table = table;
    }

    @Override
    public UnicodeURL getValueAt(DofollowExternalLinksDetails details) {
        // The value is the row's page URL, not the page resource's URL shown in the resource
        // column.
        return details.getPageUrl();
    }

    @Override
    public boolean isCellEditable(DofollowExternalLinksDetails details) {
        return true;
    }
}

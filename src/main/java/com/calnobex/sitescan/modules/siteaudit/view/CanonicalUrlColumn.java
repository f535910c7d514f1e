/*
 * Supplies a URL column whose value comes from each page's info, with the page's own URL as the
 * fallback.
 */
package com.calnobex.sitescan.modules.siteaudit.view;

import com.calnobex.commons.application.gui.ctable.column.CalculatedUnicodeUrlTypeTableColumn;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.data.PageInfo;
import com.calnobex.sitescan.data.audit.details.PageDetails;

import java.util.Optional;

class CanonicalUrlColumn extends CalculatedUnicodeUrlTypeTableColumn<PageDetails> {
    CanonicalUrlColumn(StringKey titleKey, String columnName) {
        super(titleKey, columnName);
    }

    @Override
    public UnicodeURL getValueAt(PageDetails pageDetails) {
        // The page URL is used both when page info is null and when info has no canonical URL,
        // since Optional.map turns a null result into an empty Optional.
        return Optional.ofNullable(pageDetails.getPage().getPageInfo())
                .map(PageInfo::getCanonicalUrl)
                .orElseGet(() -> pageDetails.getPage().getUrl());
    }

    @Override
    public boolean isCellEditable(PageDetails pageDetails) {
        // Editable only when page info exists, even if the shown value came from the page URL
        // fallback.
        return Optional.ofNullable(pageDetails.getPage().getPageInfo()).isPresent();
    }
}

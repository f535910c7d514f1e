/*
 * Integer column holding each page's description length as reported by its page info.
 */
package com.calnobex.sitescan.modules.siteaudit.view;

import com.calnobex.commons.application.gui.ctable.column.CalculatedIntegerTypeTableColumn;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.factors.data.PageInfo;
import com.calnobex.sitescan.data.audit.details.PageDetails;

import java.util.Optional;

class DescriptionLengthColumn extends CalculatedIntegerTypeTableColumn<PageDetails> {
    DescriptionLengthColumn(StringKey titleKey, String columnName) {
        super(titleKey, columnName);
    }

    @Override
    public Integer getValueAt(PageDetails pageDetails) {
        // Gives null rather than 0 when the page has no info, and also when the info reports a
        // null length.
        return Optional.ofNullable(pageDetails.getPage().getPageInfo())
                .map(PageInfo::getDescriptionLength)
                .orElse(null);
    }
}

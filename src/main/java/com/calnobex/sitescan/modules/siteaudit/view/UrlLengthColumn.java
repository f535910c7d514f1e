/*
 * Integer column holding the character length of each page's URL.
 */
package com.calnobex.sitescan.modules.siteaudit.view;

import com.calnobex.commons.application.gui.ctable.column.CalculatedIntegerTypeTableColumn;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.sitescan.data.audit.details.PageDetails;

class UrlLengthColumn extends CalculatedIntegerTypeTableColumn<PageDetails> {
    UrlLengthColumn(StringKey titleKey, String columnName) {
        super(titleKey, columnName);
    }

    @Override
    public Integer getValueAt(PageDetails pageDetails) {
        return pageDetails.getPage().getUrl().toString().length();
    }
}

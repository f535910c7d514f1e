/*
 * Long column of each page's full size, shown as formatted byte-size text rather than a raw
 * number.
 */
package com.calnobex.sitescan.modules.siteaudit.view;

import com.calnobex.commons.application.gui.ctable.column.CalculatedTableColumn;
import com.calnobex.commons.application.gui.ctable.renderer.ByteSizeTableCellRenderer;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.factors.data.PageInfo;
import com.calnobex.sitescan.data.audit.details.PageDetails;

import java.util.Optional;

class FullSizeColumn extends CalculatedTableColumn<PageDetails, Long> {
    FullSizeColumn(StringKey titleKey, String columnName) {
        super(titleKey, columnName);
    }

    @Override
    public Class<Long> getColumnClass() {
        return Long.class;
    }

    @Override
    public Long getValueAt(PageDetails pageDetails) {
        // Null when the page has no info or the info has no size.
        return Optional.ofNullable(pageDetails.getPage().getPageInfo())
                .map(PageInfo::getFullSize)
                .orElse(null);
    }

    @Override
    protected String toString(Long value) {
        // Text goes through the shared byte-size formatter, so these cells use the same formatting
        // as the library's byte-size renderer.
        return ByteSizeTableCellRenderer.formatToStr(value);
    }
}

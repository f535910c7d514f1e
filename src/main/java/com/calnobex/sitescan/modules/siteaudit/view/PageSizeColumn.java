/*
 * A table column that shows each audited page's full size, read from its page info and turned into
 * text with the same formatter the kibibyte size renderer uses.
 */
package com.calnobex.sitescan.modules.siteaudit.view;

import com.calnobex.commons.application.gui.ctable.column.CalculatedTableColumn;
import com.calnobex.commons.application.gui.ctable.renderer.KibiByteSizeTableCellRenderer;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.factors.data.PageInfo;
import com.calnobex.sitescan.data.audit.details.PageDetails;

import java.util.Optional;

class PageSizeColumn extends CalculatedTableColumn<PageDetails, Long> {
    PageSizeColumn(final StringKey stringKey, final String title) {
        super(stringKey, title);
    }

    @Override
    public Class<Long> getColumnClass() {
        return Long.class;
    }

    @Override
    public Long getValueAt(PageDetails pageDetails) {
        // A page without page info yields null rather than an exception, so its cell is left
        // without a size.
        return Optional.ofNullable(pageDetails.getPage().getPageInfo())
                .map(PageInfo::getFullSize).orElse(null);
    }

    @Override
    protected String toString(Long size) {
        // Text form of the cell, passing size on unchanged, null included.
        return KibiByteSizeTableCellRenderer.formatToStr(size);
    }
}

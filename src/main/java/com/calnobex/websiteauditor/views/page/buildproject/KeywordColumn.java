package com.calnobex.websiteauditor.views.page.buildproject;

import com.calnobex.commons.application.gui.ctable.column.CalculatedStringTypeTableColumn;
import com.calnobex.commons.localization.stringkey.StringKey;

/** The target keyword a competitor page was found for; the table groups its rows by it. */
class KeywordColumn extends CalculatedStringTypeTableColumn<CompetitorPageRow> {

    KeywordColumn(StringKey name) {
        super(name);
    }

    @Override
    public String getValueAt(CompetitorPageRow row) {
        return row.getImportantKeyword().getQuery();
    }
}

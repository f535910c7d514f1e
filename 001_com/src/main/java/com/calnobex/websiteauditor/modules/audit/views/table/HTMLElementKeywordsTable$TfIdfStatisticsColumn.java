package com.calnobex.websiteauditor.modules.audit.views.table;

import com.calnobex.commons.application.gui.ctable.column.DoubleSummaryStatisticsTableColumn;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.websiteauditor.modules.audit.data.HTMLElementKeywordsData;

import java.util.DoubleSummaryStatistics;

class HTMLElementKeywordsTable$TfIdfStatisticsColumn extends DoubleSummaryStatisticsTableColumn<HTMLElementKeywordsData> {
    final HTMLElementKeywordsTable table;

    HTMLElementKeywordsTable$TfIdfStatisticsColumn(final HTMLElementKeywordsTable table, final StringKey key, final String description) {
        super(key, description);
        this.table = table;
    }

    @Override
    public DoubleSummaryStatistics getValueAt(HTMLElementKeywordsData htmlElementKeywordsData) {
        return htmlElementKeywordsData.getTfIdfStatistics();
    }
}

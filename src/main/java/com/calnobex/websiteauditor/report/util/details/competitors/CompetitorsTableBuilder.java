/*
 * Builds the table of a keyword's use in a tag, one KeywordTableRow per page or summary line. The
 * constructor sets the column mapper, the columns and the HTML generator; the mapper reads each
 * cell through the row's getter.
 */
package com.calnobex.websiteauditor.report.util.details.competitors;

import com.calnobex.auditcommon.report.widget.table.AbstractDefaultTableColumnMapper;
import com.calnobex.auditcommon.report.widget.table.WidgetTableBuilder;
import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.modules.widget.settings.WidgetColumn;
import com.calnobex.sitescan.report.widget.details.PartWidgetHTMLTableVisitor;

/** The table of a keyword's use in a tag on this page and on the competitors' pages. */
public class CompetitorsTableBuilder extends WidgetTableBuilder<KeywordTableRow, CompetitorsTableBuilder.Column> {

    public enum Column implements WidgetColumn {
        NAME, KEYWORDS, WORDS, TF_IDF
    }

    public CompetitorsTableBuilder(DataFormatter formatter) {
        // setColumns receives the enum values in declaration order, so the table shows name,
        // keywords, words and TF-IDF in that order.
        setStorage(new ColumnMapper(formatter));
        setColumns(Column.values());
        setHtmlGenerator(new PartWidgetHTMLTableVisitor());
    }

    private static class ColumnMapper extends AbstractDefaultTableColumnMapper<KeywordTableRow, Column> {
        ColumnMapper(DataFormatter formatter) {
            super(formatter);
        }

        @Override
        protected void init() {
            // The row getters return null when the row has no tag info, so each cell is left to
            // the default renderer as a null value.
            addFunctionColumn(Column.NAME, KeywordTableRow::getName, getDefaultRenderer());
            addFunctionColumn(Column.KEYWORDS, KeywordTableRow::getKeywords, getDefaultRenderer());
            addFunctionColumn(Column.WORDS, KeywordTableRow::getWords, getDefaultRenderer());
            addFunctionColumn(Column.TF_IDF, KeywordTableRow::getTfIdf, getDefaultRenderer());
        }
    }
}

/*
 * Statistics table for page parts made of one text. Its four columns show a keyword, its
 * occurrences, its density and its prominence, each read from an HTMLStringParameterStatsTableRow.
 * The base HTMLParameterStatsTable calls initColumns while it is built and createRow once per
 * keyword when data is set. It uses getKeyword to find a row, ignoring case, when scrolling to a
 * keyword.
 */
package com.calnobex.websiteauditor.gui;

import com.calnobex.commons.application.gui.ctable.column.FieldTableColumn;
import com.calnobex.commons.data.field.CalculatedDoubleField;
import com.calnobex.commons.data.field.CalculatedIntegerField;
import com.calnobex.commons.data.field.CalculatedStringField;
import com.calnobex.htmlparser.data.HTMLElementInfo;
import com.calnobex.htmlparser.data.KeywordInfo;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

/**
 * The page keywords' use in a page part of one text: occurrences, density, prominence.
 */
public class HTMLStringParameterStatsTable extends HTMLParameterStatsTable<HTMLStringParameterStatsTableRow, KeywordInfo> {

    @Override
    protected void initColumns() {
        addColumn(new FieldTableColumn<>(new CalculatedStringField<HTMLStringParameterStatsTableRow>("Keyword") {
            @Override
            public String getObject(HTMLStringParameterStatsTableRow row) {
                return row.getKeyword();
            }
        }, new WebsiteAuditorStringKey("Keyword")));
        addColumn(new FieldTableColumn<>(new CalculatedIntegerField<HTMLStringParameterStatsTableRow>("Occurrences") {
            @Override
            public Integer getObject(HTMLStringParameterStatsTableRow row) {
                return row.getCount();
            }
        }, new WebsiteAuditorStringKey("Occurrences")));
        addColumn(new FieldTableColumn<>(new CalculatedDoubleField<HTMLStringParameterStatsTableRow>("Density, %") {
            @Override
            public Double getObject(HTMLStringParameterStatsTableRow row) {
                return row.getDensity();
            }
        }, new WebsiteAuditorStringKey("Density, %")));
        // Unlike density, prominence is an integer field, so this column shows whole percent
        // values.
        addColumn(new FieldTableColumn<>(new CalculatedIntegerField<HTMLStringParameterStatsTableRow>("Prominence, %") {
            @Override
            public Integer getObject(HTMLStringParameterStatsTableRow row) {
                return row.getProminence();
            }
        }, new WebsiteAuditorStringKey("Prominence, %")));
    }

    @Override
    protected HTMLStringParameterStatsTableRow createRow(String keyword, KeywordInfo keywordInfo, HTMLElementInfo<?> elementInfo) {
        // Prominence comes only from HTMLElementInfo.Simple; any other element info gives 0, the
        // same value the row uses for a missing keyword. A null keywordInfo gives 0 occurrences,
        // while density is still read from the element info.
        int prominence = elementInfo instanceof HTMLElementInfo.Simple ? ((HTMLElementInfo.Simple) elementInfo).getProminence(keyword) : 0;
        return new HTMLStringParameterStatsTableRow(keyword, keywordInfo == null ? 0 : keywordInfo.getCount().getAll(),
                elementInfo.getKeywordDensity(keyword), prominence);
    }

    @Override
    protected String getKeyword(HTMLStringParameterStatsTableRow row) {
        return row.getKeyword();
    }
}

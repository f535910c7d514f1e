/*
 * Statistics table for page parts made of many elements. Its four columns show a keyword, its
 * occurrences, how many elements contain it and its density, each read from an
 * HTMLListParameterStatsTableRow. The base HTMLParameterStatsTable calls initColumns while it is
 * built and createRow once per keyword when data is set. It uses getKeyword to find a row,
 * ignoring case, when scrolling to a keyword.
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
 * The page keywords' use in a page part of many elements: occurrences, elements that hold the keyword, density.
 */
public class HTMLListParameterStatsTable extends HTMLParameterStatsTable<HTMLListParameterStatsTableRow, KeywordInfo> {

    @Override
    protected void initColumns() {
        // The same text serves as the field name and as the header's string key.
        addColumn(new FieldTableColumn<>(new CalculatedStringField<HTMLListParameterStatsTableRow>("Keyword") {
            @Override
            public String getObject(HTMLListParameterStatsTableRow row) {
                return row.getKeyword();
            }
        }, new WebsiteAuditorStringKey("Keyword")));
        addColumn(new FieldTableColumn<>(new CalculatedIntegerField<HTMLListParameterStatsTableRow>("Occurrences") {
            @Override
            public Integer getObject(HTMLListParameterStatsTableRow row) {
                return row.getCount();
            }
        }, new WebsiteAuditorStringKey("Occurrences")));
        addColumn(new FieldTableColumn<>(new CalculatedIntegerField<HTMLListParameterStatsTableRow>("Elements with keyword") {
            @Override
            public Integer getObject(HTMLListParameterStatsTableRow row) {
                return row.getUses();
            }
        }, new WebsiteAuditorStringKey("Elements with keyword")));
        addColumn(new FieldTableColumn<>(new CalculatedDoubleField<HTMLListParameterStatsTableRow>("Density, %") {
            @Override
            public Double getObject(HTMLListParameterStatsTableRow row) {
                return row.getDensity();
            }
        }, new WebsiteAuditorStringKey("Density, %")));
    }

    @Override
    protected HTMLListParameterStatsTableRow createRow(String keyword, KeywordInfo keywordInfo, HTMLElementInfo<?> elementInfo) {
        // The count of elements holding the keyword comes only from HTMLElementInfo.Multiple; any
        // other element info gives 0 instead of failing. A null keywordInfo, meaning the part
        // doesn't hold the keyword, gives 0 occurrences, while density is still read from the
        // element info.
        int uses = elementInfo instanceof HTMLElementInfo.Multiple ? ((HTMLElementInfo.Multiple<?>) elementInfo).getUses(keyword) : 0;
        return new HTMLListParameterStatsTableRow(keyword, keywordInfo == null ? 0 : keywordInfo.getCount().getAll(), uses,
                elementInfo.getKeywordDensity(keyword));
    }

    @Override
    protected String getKeyword(HTMLListParameterStatsTableRow row) {
        return row.getKeyword();
    }
}

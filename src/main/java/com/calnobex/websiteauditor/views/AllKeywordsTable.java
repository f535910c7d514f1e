/*
 * Sets up a table of HTMLPageKeywordInfo rows: a keyword column followed by thirteen numeric
 * columns, shown in the order the addColumn calls make. Each header text comes from a
 * WebsiteAuditorStringKey built from the given key string. scrollToRow finds a row by its keyword.
 */
package com.calnobex.websiteauditor.views;

import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.ColumnType;
import com.calnobex.commons.application.gui.ctable.column.FieldTableColumn;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.data.field.Field;
import com.calnobex.htmlparser.data.HTMLPageKeywordInfo;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

/** The page's keywords: each keyword's score and how often it stands in the page and in each of its parts. */
public class AllKeywordsTable extends CustomizableTable<HTMLPageKeywordInfo> {

    public AllKeywordsTable() {
        super(new CustomizibleTableModel<>());
        // The keyword column uses the two-argument FieldTableColumn constructor, while the numeric
        // columns go through addNumberColumn.
        addColumn(new FieldTableColumn<>(HTMLPageKeywordInfo.KEYWORD_FIELD, new WebsiteAuditorStringKey("Keyword")));
        addNumberColumn(HTMLPageKeywordInfo.KEYWORD_SCORE_FIELD, "Score");
        addNumberColumn(HTMLPageKeywordInfo.TOTAL_COUNT_FIELD, "Total");
        addNumberColumn(HTMLPageKeywordInfo.TOTAL_PERCENT_FIELD, "Density, %");
        addNumberColumn(HTMLPageKeywordInfo.TITLE_COUNT_FIELD, "Title");
        addNumberColumn(HTMLPageKeywordInfo.META_DESCRIPTION_COUNT_FIELD, "Meta Description");
        addNumberColumn(HTMLPageKeywordInfo.META_KEYWORDS_COUNT_FIELD, "Meta Keywords");
        addNumberColumn(HTMLPageKeywordInfo.H1_COUNT_FIELD, "H1");
        addNumberColumn(HTMLPageKeywordInfo.H2_H6_COUNT_FIELD, "H2-H6");
        addNumberColumn(HTMLPageKeywordInfo.LINKS_COUNT_FIELD, "Links");
        addNumberColumn(HTMLPageKeywordInfo.BOLD_COUNT_FIELD, "Bold");
        addNumberColumn(HTMLPageKeywordInfo.ITALIC_COUNT_FIELD, "Italic");
        addNumberColumn(HTMLPageKeywordInfo.IMAGE_COUNT_FIELD, "Images");
        addNumberColumn(HTMLPageKeywordInfo.BODY_COUNT_FIELD, "Body");
    }

    /**
     * All numeric columns share this constructor call with ColumnType.NUMBER, so each of the
     * thirteen is built the same way.
     */
    private <V> void addNumberColumn(Field<HTMLPageKeywordInfo, V> field, String key) {
        addColumn(new FieldTableColumn<>(field, new WebsiteAuditorStringKey(key), false, ColumnType.NUMBER));
    }

    /** Selects and shows the keyword's row. */
    public boolean scrollToRow(String keyword) {
        // The match uses equals, so it is exact and case-sensitive: "SEO" does not find "seo". A
        // null keyword matches no row. The result is whatever the inherited scrollToRow returns
        // for the predicate.
        return scrollToRow(info -> info.getKeyword().equals(keyword));
    }
}

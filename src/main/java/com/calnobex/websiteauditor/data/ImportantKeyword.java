/*
 * Stores one audited keyword as a database record with two fields: the keyword text and a list of
 * competitor pages that the keyword owns. The second constructor creates a new record under a
 * keyword list and starts it with an empty competitor list. The first constructor loads an
 * existing record by its identifier. Keywords sort by their text, ignoring case.
 */
package com.calnobex.websiteauditor.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.StringValueField;

/**
 * A keyword a page is audited for, with the competitors' pages found for it.
 */
public class ImportantKeyword extends RecordBean implements Comparable<ImportantKeyword> {

    private static final StringValueField<ImportantKeyword> keyword = new StringValueField<>("keyword", ImportantKeyword.class);
    private static final ModifiableField<ImportantKeyword, CompetitorPageList> competitorsPages =
            new ModifiableField<>("competitorsPages", ImportantKeyword.class, CompetitorPageList.class);

    public ImportantKeyword(Database database, Identifier id) {
        super(database, id);
    }

    public ImportantKeyword(ImportantKeywords keywords, String keyword) {
        super(keywords);
        set(ImportantKeyword.keyword, keyword);
        set(competitorsPages, new CompetitorPageList(this));
    }

    public String getKeyword() {
        return get(keyword);
    }

    public String getQuery() {
        return getKeyword();
    }

    public CompetitorPageList getCompetitorsPages() {
        return get(competitorsPages);
    }

    @Override
    public int compareTo(ImportantKeyword o) {
        // String.valueOf turns a null keyword into the text "null", so records without a keyword
        // still compare without throwing.
        return String.valueOf(getKeyword()).compareToIgnoreCase(String.valueOf(o.getKeyword()));
    }

    @Override
    public String toString() {
        return getKeyword();
    }
}

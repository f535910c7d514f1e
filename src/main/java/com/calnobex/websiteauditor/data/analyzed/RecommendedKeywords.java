/*
 * Keeps a page's recommended keywords as a stored string list, built either standalone in a
 * database or under an owning record.
 */
package com.calnobex.websiteauditor.data.analyzed;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.StringRecordList;

import java.util.ArrayList;
import java.util.List;

/**
 * The keywords recommended for a page from its competitors.
 */
public class RecommendedKeywords extends StringRecordList<RecommendedKeywords> {

    public RecommendedKeywords(Database database, Identifier id) {
        super(database, id);
    }

    public RecommendedKeywords(Record owner) {
        super(owner);
    }

    /**
     * Returns a new ArrayList, so callers can sort or edit it without changing the stored list.
     */
    public List<String> getQueryList() {
        return new ArrayList<>(getList());
    }
}

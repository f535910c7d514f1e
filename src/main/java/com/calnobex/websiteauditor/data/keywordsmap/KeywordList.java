package com.calnobex.websiteauditor.data.keywordsmap;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.StringRecordList;

import java.util.Collection;

/**
 * The keywords of a project's keyword map, each once, compared ignoring case.
 */
public class KeywordList extends StringRecordList<KeywordList> {

    public KeywordList(Database database, Identifier id) {
        super(database, id);
    }

    public KeywordList(Record owner) {
        super(owner);
    }

    public boolean containsIgnoreCase(String keyword) {
        return stream().anyMatch(k -> k.equalsIgnoreCase(keyword));
    }

    /**
     * Adds the keywords that the list does not hold yet.
     */
    public void addAllUnique(Collection<String> keywords) {
        for (String keyword : keywords) {
            if (!containsIgnoreCase(keyword)) {
                add(keyword);
            }
        }
    }
}

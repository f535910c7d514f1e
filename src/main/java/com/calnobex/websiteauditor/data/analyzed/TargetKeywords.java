/*
 * Keeps a page's target keywords as a stored string list and adds a keyword only when it is new.
 */
package com.calnobex.websiteauditor.data.analyzed;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.StringRecordList;

import java.util.ArrayList;
import java.util.List;

/**
 * The keywords a page is optimized for.
 */
public class TargetKeywords extends StringRecordList<TargetKeywords> {

    public TargetKeywords(Database database, Identifier id) {
        super(database, id);
    }

    public TargetKeywords(Record owner) {
        super(owner);
    }

    /**
     * Null is ignored and a keyword already present is not added again: adding "seo" twice leaves
     * one entry.
     */
    public void addKeyword(String keyword) {
        if (keyword != null && !contains(keyword)) {
            add(keyword);
        }
    }

    public List<String> getQueryList() {
        return new ArrayList<>(getList());
    }
}

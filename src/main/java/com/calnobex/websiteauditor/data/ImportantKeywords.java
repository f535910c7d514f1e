/*
 * Holds a project's audited keywords as a record list, with its entries stored under the single
 * field keyword. New entries come from addImportantKeyword, which builds the record with this list
 * as its owner and then appends it.
 */
package com.calnobex.websiteauditor.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordList;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.RecordBeanField;

import java.util.ArrayList;
import java.util.List;

/**
 * The keywords a page is audited for.
 */
public class ImportantKeywords extends RecordList<ImportantKeywords, ImportantKeyword> {

    private static final RecordBeanField<ImportantKeywords, ImportantKeyword> keywordField =
            new ModifiableField<>("keyword", ImportantKeywords.class, ImportantKeyword.class);

    public ImportantKeywords(Database database, Identifier id) {
        super(database, id, keywordField);
    }

    public ImportantKeywords(Record owner) {
        super(owner, keywordField);
    }

    public ImportantKeyword addImportantKeyword(String keyword) {
        ImportantKeyword importantKeyword = new ImportantKeyword(this, keyword);
        add(importantKeyword);
        return importantKeyword;
    }

    /**
     * Returns a new list of the keyword texts in list order, so changing it does not touch the
     * records; an empty list gives an empty result.
     */
    public List<String> getKeywordsList() {
        List<String> keywords = new ArrayList<>();
        for (ImportantKeyword keyword : getList()) {
            keywords.add(keyword.getKeyword());
        }
        return keywords;
    }
}

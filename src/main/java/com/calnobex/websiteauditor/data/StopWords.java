package com.calnobex.websiteauditor.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.StringRecordList;

/** The user's own stop words: words the page analysis passes over, kept in the program's settings. */
public class StopWords extends StringRecordList<StopWords> {

    public StopWords(Database database, Identifier id) {
        super(database, id);
    }

    public StopWords(Record owner) {
        super(owner);
    }
}

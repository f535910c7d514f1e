package com.calnobex.commons.application.modules.io.searchengine.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.io.searchengine.captcha.ISearchEnginesAPIKeys;

/** The keys of the search engines' web APIs the user has entered, kept in the program's settings. */
public class SearchEnginesAPIKeys extends RecordBean implements ISearchEnginesAPIKeys {

    public SearchEnginesAPIKeys(Database database, Identifier id) {
        super(database, id);
    }

    public SearchEnginesAPIKeys(Record owner) {
        super(owner);
    }
}

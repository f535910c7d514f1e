package com.calnobex.commons.application.modules.io.searchengine.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;

/**
 * The visits an analytics account counted from social networks, kept with the project.
 */
public class GASocialVisitsMap extends RecordBean {

    public GASocialVisitsMap(Database database, Identifier id) {
        super(database, id);
    }

    public GASocialVisitsMap(Record owner) {
        super(owner);
    }
}

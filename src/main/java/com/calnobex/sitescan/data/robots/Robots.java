package com.calnobex.sitescan.data.robots;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;

/**
 * The robots.txt rules an older project file kept with the project; the project now keeps the
 * robots.txt content itself.
 */
public class Robots extends RecordBean {

    public Robots(Database database, Identifier id) {
        super(database, id);
    }

    public Robots(Record owner) {
        super(owner);
    }
}

/*
 * Holds a project's site-structure settings as a RecordBean. Both constructors hand their
 * arguments straight to the superclass and add no fields or logic of their own.
 */
package com.calnobex.sitescan.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;

/**
 * The site-structure settings kept with a project.
 */
public class SiteScanSettings extends RecordBean {

    public SiteScanSettings(Database database, Identifier id) {
        super(database, id);
    }

    public SiteScanSettings(Record owner) {
        super(owner);
    }
}

/*
 * A record list of pages stored under the field page. One constructor reloads the list from a
 * database by its identifier, and the other attaches it to an owning record.
 */
package com.calnobex.websiteauditor.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordList;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.RecordBeanField;

/**
 * The pages linking to a page, as older project files stored them.
 */
public class IncomingLinksList extends RecordList<IncomingLinksList, WebsiteAuditorPage> {

    private static final RecordBeanField<IncomingLinksList, WebsiteAuditorPage> pageField =
            new ModifiableField<>("page", IncomingLinksList.class, WebsiteAuditorPage.class);

    public IncomingLinksList(Database database, Identifier id) {
        super(database, id, pageField);
    }

    public IncomingLinksList(Record owner) {
        super(owner, pageField);
    }
}

/*
 * A record list of orphan-page sources stored under the field source. The constructor for new
 * lists attaches the list to its owner and then adds every source of the given collection in
 * iteration order. The other constructor reloads a stored list by its identifier.
 */
package com.calnobex.websiteauditor.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordList;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.RecordBeanField;

import java.util.Collection;

/**
 * Where the crawler looks for orphan pages.
 */
public class OrphanSourcesList extends RecordList<OrphanSourcesList, OrphanSource> {

    private static final RecordBeanField<OrphanSourcesList, OrphanSource> sourceField =
            new ModifiableField<>("source", OrphanSourcesList.class, OrphanSource.class);

    public OrphanSourcesList(Database database, Identifier id) {
        super(database, id, sourceField);
    }

    public OrphanSourcesList(Record owner, Collection<OrphanSource> sources) {
        super(owner, sourceField);
        addAll(sources);
    }
}

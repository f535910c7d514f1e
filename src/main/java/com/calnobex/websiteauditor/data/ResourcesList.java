/*
 * Holds the project's non-page resources as records under the "resource" element field and indexes
 * them by URL, so the record list's lookups find a resource by its address. One constructor reads
 * a stored list by identifier; the other places a new list inside an owning record.
 */
package com.calnobex.websiteauditor.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordList;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.RecordBeanField;

/**
 * The project's resources that are not pages (images, scripts, style sheets, ...), found by URL.
 */
public class ResourcesList extends RecordList<ResourcesList, Resource> {

    private static final RecordBeanField<ResourcesList, Resource> resourceField =
            new ModifiableField<>("resource", ResourcesList.class, Resource.class);

    public ResourcesList(Database database, Identifier id) {
        super(database, id, resourceField);
    }

    public ResourcesList(Record owner) {
        super(owner, resourceField);
    }

    @Override
    protected Object getIndexKey(Resource resource) {
        // The URL is the index key, so a resource's key follows its current URL.
        return resource.getUrl();
    }
}

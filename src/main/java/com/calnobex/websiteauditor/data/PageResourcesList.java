/*
 * Maps the list of a page's resource references stored in older project files: each entry is a
 * PageResource held under the "resource" element field, and the list is read back from its
 * database record by identifier.
 */
package com.calnobex.websiteauditor.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.RecordList;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.RecordBeanField;

/**
 * A page's references to resources as older project files stored them.
 */
@Deprecated
public class PageResourcesList extends RecordList<PageResourcesList, PageResource> {

    private static final RecordBeanField<PageResourcesList, PageResource> resourceField =
            new ModifiableField<>("resource", PageResourcesList.class, PageResource.class);

    public PageResourcesList(Database database, Identifier id) {
        // The element field given here decides the field name and record class every entry is read
        // with.
        super(database, id, resourceField);
    }
}

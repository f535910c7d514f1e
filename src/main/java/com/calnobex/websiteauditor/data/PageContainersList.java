/*
 * A record list of a page's references to resources, stored under the field container. One
 * constructor reloads it by identifier, and the other attaches it to an owning record. The element
 * type is the raw PageContainer, so entries may carry any kind of resource source.
 */
package com.calnobex.websiteauditor.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordList;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.RecordBeanField;

/**
 * The references a page holds to resources, in the order the page holds them.
 */
public class PageContainersList extends RecordList<PageContainersList, PageContainer> {

    private static final RecordBeanField<PageContainersList, PageContainer> containerField =
            new ModifiableField<>("container", PageContainersList.class, PageContainer.class);

    public PageContainersList(Database database, Identifier id) {
        super(database, id, containerField);
    }

    public PageContainersList(Record owner) {
        super(owner, containerField);
    }
}

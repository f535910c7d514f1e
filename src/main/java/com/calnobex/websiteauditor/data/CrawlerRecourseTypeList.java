/*
 * Stores a list of ResourceType values as a record list. The list lives either under its own
 * database identifier or nested in an owning record, and both constructors bind the same field.
 */
package com.calnobex.websiteauditor.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordList;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.RecordBeanField;

/**
 * The kinds of resources the crawler collects besides pages.
 */
public class CrawlerRecourseTypeList extends RecordList<CrawlerRecourseTypeList, ResourceType> {

    /**
     * One shared static field, named "type", tells the record list how each ResourceType entry is
     * stored, so every instance uses the same field definition.
     */
    private static final RecordBeanField<CrawlerRecourseTypeList, ResourceType> typeField =
            new ModifiableField<>("type", CrawlerRecourseTypeList.class, ResourceType.class);

    public CrawlerRecourseTypeList(Database database, Identifier id) {
        super(database, id, typeField);
    }

    public CrawlerRecourseTypeList(Record owner) {
        super(owner, typeField);
    }
}

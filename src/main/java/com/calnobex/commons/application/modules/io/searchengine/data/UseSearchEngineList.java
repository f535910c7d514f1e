/*
 * Keeps the search engines a project works with as a record list stored in the field "engine". A
 * list can be reopened from a database by identifier, created empty under an owner, or created
 * under an owner and filled from a DefaultEngines constant.
 */
package com.calnobex.commons.application.modules.io.searchengine.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordList;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.RecordBeanField;
import com.calnobex.commons.searchengine.api.SearchEngineList;
import com.calnobex.commons.searchengine.api.SearchEngineType;

import java.util.Collections;
import java.util.List;

/**
 * The search engines a project works with.
 */
public class UseSearchEngineList extends RecordList<UseSearchEngineList, SearchEngineType> {

    /**
     * The search engines a new project starts with.
     */
    public enum DefaultEngines {
        /**
         * The only constant, so every default-filled list starts with the same engines.
         */
        MAJOR_ENGINES;

        public List<SearchEngineType> getEngines() {
            // An immutable one-element list; callers copy it through addAll rather than changing
            // it.
            return Collections.singletonList(SearchEngineList.GOOGLE);
        }
    }

    /**
     * Shared by all instances and passed to every constructor as the field that holds each
     * element.
     */
    private static final RecordBeanField<UseSearchEngineList, SearchEngineType> engineField =
            new ModifiableField<>("engine", UseSearchEngineList.class, SearchEngineType.class);

    public UseSearchEngineList(Database database, Identifier id) {
        super(database, id, engineField);
    }

    public UseSearchEngineList(Record owner) {
        super(owner, engineField);
    }

    /**
     * A null defaultEngines fails at the getEngines call.
     */
    public UseSearchEngineList(Record owner, DefaultEngines defaultEngines) {
        super(owner, engineField);
        // With MAJOR_ENGINES, the new list holds exactly one engine, GOOGLE.
        addAll(defaultEngines.getEngines());
    }
}

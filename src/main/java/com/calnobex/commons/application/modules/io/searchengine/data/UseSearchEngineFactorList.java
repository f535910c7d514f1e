/*
 * Keeps the factor types chosen for collection as a record list whose elements share one
 * modifiable field, "factor". A list is either reopened from a database by its identifier or
 * created under an owner record and filled from a given list, such as the one a
 * DefaultSearchEnginesFactors supplies. The raw field type is why rawtypes and unchecked warnings
 * are suppressed.
 */
package com.calnobex.commons.application.modules.io.searchengine.data;

import com.calnobex.commons.application.modules.io.searchengine.data.fields.types.SearchEngineFactorTypeType;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordList;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.RecordBeanField;
import com.calnobex.factors.SearchEngineFactorType;

import java.util.List;

/**
 * The factors chosen to be collected for a project's pages (or its domain).
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class UseSearchEngineFactorList extends RecordList<UseSearchEngineFactorList, SearchEngineFactorType<?>> implements IPreferredFactorsList {

    /**
     * The factors a new project collects.
     */
    public interface DefaultSearchEnginesFactors {

        List<? extends SearchEngineFactorType<?>> getDefaultFactors();
    }

    // One static field object serves every instance, and both constructors pass it to RecordList
    // as the field that holds each element.
    private static final RecordBeanField factorField = new ModifiableField("factor", UseSearchEngineFactorList.class, SearchEngineFactorType.class);

    static {
        // the stored factor types are written through their registered type
        SearchEngineFactorTypeType type = SearchEngineFactorTypeType.TYPE;
    }

    // Binds to the list already stored under this identifier, without adding anything.
    public UseSearchEngineFactorList(Database database, Identifier id) {
        super(database, id, factorField);
    }

    // Builds a new list for the owner that holds the given factors.
    public UseSearchEngineFactorList(Record owner, List<? extends SearchEngineFactorType<?>> factors) {
        super(owner, factorField);
        // Elements are added in the given list's order, after the superclass has bound the list to
        // its owner and field.
        addAll(factors);
    }
}

/*
 * Stores a factor's type as a string and its value as an object in record fields, owned by a
 * popularity map record. The type object is cached in a plain field: it is set directly when a
 * factor is created. For factors loaded from the database it is resolved lazily from the stored
 * string through SearchEngineFactorsList.getFactorType.
 */
package com.calnobex.commons.application.modules.io.searchengine.data;

import com.calnobex.commons.application.modules.io.searchengine.data.api.ISearchEngineFactor;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.StringValueField;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.factors.SearchEngineFactorsList;

/**
 * A factor value collected for a page or a domain, kept in the popularity map of its owner.
 */
public class SearchEngineFactor<T> extends RecordBean implements ISearchEngineFactor<T> {

    private static final StringValueField<SearchEngineFactor> factorTypeName = new StringValueField<>("factorType", SearchEngineFactor.class);
    private static final ModifiableField<SearchEngineFactor, Object> factorValue = new ModifiableField<>("factorValue", SearchEngineFactor.class, Object.class);

    /**
     * Not one of the record fields; null on loaded factors until getFactorType first resolves it.
     */
    private SearchEngineFactorType<T> factorType;

    public SearchEngineFactor(PopularityMap popularityMap, SearchEngineFactorType<?> factorType, T value) {
        super(popularityMap);
        setFactorType(factorType);
        set(factorValue, value);
    }

    public SearchEngineFactor(Database database, Identifier id) {
        super(database, id);
    }

    @SuppressWarnings("unchecked")
    private void setFactorType(SearchEngineFactorType<?> type) {
        this.factorType = (SearchEngineFactorType<T>) type;
        set(factorTypeName, type.getType());
    }

    @Override
    @SuppressWarnings("unchecked")
    public SearchEngineFactorType<T> getFactorType() {
        if (factorType == null) {
            // Resolved once and cached. If the lookup yields null, the field stays null and the
            // lookup is repeated on the next call.
            factorType = (SearchEngineFactorType<T>) SearchEngineFactorsList.getFactorType(get(factorTypeName));
        }
        return factorType;
    }

    /**
     * @return the stored name of the factor's type (also where the type is no longer known)
     */
    public String getFactorTypeName() {
        return get(factorTypeName);
    }

    @Override
    @SuppressWarnings("unchecked")
    public T getFactorValue() {
        // The unchecked cast defers any type mismatch to the caller, where it shows up as a
        // ClassCastException when the value is used as T.
        return (T) get(factorValue);
    }

    public void setFactorValue(T value) {
        set(factorValue, value);
    }

    @Override
    public String toString() {
        // Gives "typeName=value"; a missing value prints as "null".
        return getFactorTypeName() + '=' + getFactorValue();
    }
}

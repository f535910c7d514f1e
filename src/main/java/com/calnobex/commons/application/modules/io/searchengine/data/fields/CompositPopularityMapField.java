package com.calnobex.commons.application.modules.io.searchengine.data.fields;

import com.calnobex.commons.application.modules.io.searchengine.data.PopularityMap;
import com.calnobex.commons.application.modules.io.searchengine.data.SearchEngineFactor;
import com.calnobex.commons.data.field.TypifiedField;
import com.calnobex.factors.SearchEngineFactorType;

/**
 * The value of one factor in a record's factor map, as a field of the record.
 */
public class CompositPopularityMapField<R, T> extends TypifiedField<R, T> {

    private final PopularityMapField<R> popularityMapField;
    private final SearchEngineFactorType<T> factorType;

    public CompositPopularityMapField(PopularityMapField<R> popularityMapField, SearchEngineFactorType<T> factorType) {
        super(factorType.getName());
        this.popularityMapField = popularityMapField;
        this.factorType = factorType;
    }

    public PopularityMapField<R> getPopularityMapField() {
        return popularityMapField;
    }

    public SearchEngineFactorType<T> getFactorType() {
        return factorType;
    }

    /**
     * @return the factor's value on the record, or null where it isn't collected
     */
    @Override
    public T getObject(R record) {
        PopularityMap map = record != null ? popularityMapField.getObject(record) : null;
        SearchEngineFactor<T> factor = map != null ? map.get(factorType) : null;
        return factor != null ? factor.getFactorValue() : null;
    }
}

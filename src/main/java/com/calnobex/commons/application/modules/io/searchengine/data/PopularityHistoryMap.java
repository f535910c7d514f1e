package com.calnobex.commons.application.modules.io.searchengine.data;

import com.calnobex.commons.application.modules.io.searchengine.data.api.IPopularityHistoryMap;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordList;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.factors.SearchEngineFactorType;

/**
 * The histories of the factors collected for a domain, one per factor type.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class PopularityHistoryMap extends RecordList<PopularityHistoryMap, PopularityHistory> implements IPopularityHistoryMap {

    private static final ModifiableField historyField = new ModifiableField("history", PopularityHistoryMap.class, PopularityHistory.class);

    public PopularityHistoryMap(Record owner) {
        super(owner, historyField);
    }

    public PopularityHistoryMap(Database database, Identifier id) {
        super(database, id, historyField);
    }

    @Override
    protected Object getIndexKey(PopularityHistory history) {
        return history.getFactorTypeName();
    }

    /**
     * @return the history of the factor type, added empty where there is none yet
     */
    public synchronized <V> PopularityHistory<SearchEngineFactor<V>, V> getPopularityHistory(SearchEngineFactorType<V> factorType) {
        PopularityHistory history = getByIndex(factorType.getType());
        if (history == null) {
            history = new PopularityHistory<>(this, factorType);
            add(history);
        }
        return history;
    }

    /**
     * @return the last value collected of the factor type, or null
     */
    @Override
    public <T> SearchEngineFactor<T> getFactor(SearchEngineFactorType<?> factorType) {
        if (factorType == null) {
            return null;
        }
        PopularityHistory history = getByIndex(factorType.getType());
        return history == null ? null : (SearchEngineFactor<T>) history.getLastRankingFactor();
    }
}

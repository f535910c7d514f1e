/*
 * Keeps one factor type's collected values as a list of dated entries in a record field.
 * addFactorValue wraps each value in a SearchEngineFactor and inserts it so the list stays sorted
 * by date. The "last" getters read the tail of that list. The methods that touch the list are
 * synchronized on the history, so inserts and reads don't interleave.
 */
package com.calnobex.commons.application.modules.io.searchengine.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.StringValueField;
import com.calnobex.factors.SearchEngineFactorType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The values one factor took over time, oldest first, each with the date it was collected.
 */
public class PopularityHistory<F extends SearchEngineFactor<V>, V> extends RecordBean {

    /**
     * One collected value and its date, stored with the history.
     */
    public static class Entry<F> extends RecordBean {
        private Date date;
        private F factor;

        public Entry(Record owner, Date date, F factor) {
            super(owner);
            this.date = date;
            this.factor = factor;
        }

        public Date getDate() {
            return date;
        }

        public F getFactor() {
            return factor;
        }
    }

    /**
     * Holds the factor type's string; PopularityHistoryMap uses it as the index key for this
     * history.
     */
    private static final StringValueField<PopularityHistory> factorTypeName = new StringValueField<>("factorType", PopularityHistory.class);
    @SuppressWarnings("rawtypes")
    private static final ModifiableField<PopularityHistory, List> entries = new ModifiableField<>("entries", PopularityHistory.class, List.class);

    /**
     * Created on the first addFactorValue and used only as the owner record of new factors; the
     * factors are not put into it.
     */
    private PopularityMap factorOwner;

    public PopularityHistory(Record owner, SearchEngineFactorType<V> factorType) {
        super(owner);
        set(factorTypeName, factorType.getType());
        set(entries, new ArrayList<>());
    }

    public PopularityHistory(Database database, Identifier id) {
        super(database, id);
    }

    public String getFactorTypeName() {
        return get(factorTypeName);
    }

    @SuppressWarnings("unchecked")
    public synchronized List<Entry<F>> getEntries() {
        List<Entry<F>> list = get(entries);
        // A loaded record may have no list; a new one is created and set into the field, so later
        // additions are kept with the record.
        if (list == null) {
            list = new ArrayList<>();
            set(entries, list);
        }
        return list;
    }

    /**
     * Adds the value collected at the given date; entries stay in date order.
     */
    @SuppressWarnings("unchecked")
    public synchronized F addFactorValue(Date date, SearchEngineFactorType<?> factorType, V value) {
        if (factorOwner == null) {
            factorOwner = new PopularityMap(this);
        }
        F factor = (F) new SearchEngineFactor<V>(factorOwner, factorType, value);
        List<Entry<F>> list = getEntries();
        int index = list.size();
        // Steps back from the end past entries dated after the new one. With dates [1, 3, 5],
        // adding 4 stops at index 2, giving [1, 3, 4, 5]. Adding 3 stops after the existing 3,
        // because equal dates are not "after". In-order additions stop at once.
        while (index > 0 && list.get(index - 1).getDate().after(date)) {
            index--;
        }
        list.add(index, new Entry<>(this, date, factor));
        return factor;
    }

    /**
     * @return the last collected value, or null when none was collected
     */
    public synchronized F getLastRankingFactor() {
        List<Entry<F>> list = getEntries();
        // The tail is the latest by date, which may not be the most recently added value.
        return list.isEmpty() ? null : list.get(list.size() - 1).getFactor();
    }

    public synchronized Date getLastDate() {
        List<Entry<F>> list = getEntries();
        return list.isEmpty() ? null : list.get(list.size() - 1).getDate();
    }
}

/*
 * Holds a page's, resource's or domain's factors by type string in two forms: a LinkedHashMap for
 * lookups, and a list field that is persisted with the record. Every change to the map is followed
 * by store(), which writes a fresh copy of its values into the field. recordLoaded rebuilds the
 * map from the stored list. All access to the map goes through its lock, and getLinkValue and
 * getMozPageAuthority derive numbers from particular factors.
 */
package com.calnobex.commons.application.modules.io.searchengine.data;

import com.calnobex.commons.application.modules.io.searchengine.data.api.IPopularityMap;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.factors.SearchEngineFactorsList;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * The factor values collected for a page, a resource or a domain, by factor type.
 */
public class PopularityMap extends RecordBean implements IPopularityMap {

    @SuppressWarnings("rawtypes")
    private static final ModifiableField<PopularityMap, List> factors = new ModifiableField<>("factors", PopularityMap.class, List.class);

    /**
     * Keyed by the type string, so a stored factor whose type can no longer be resolved still
     * stays under its stored name.
     */
    private final Map<String, SearchEngineFactor<?>> byType = new LinkedHashMap<>();

    public PopularityMap(Record owner) {
        super(owner);
        set(factors, new ArrayList<>());
    }

    public PopularityMap(Database database, Identifier id) {
        super(database, id);
    }

    @Override
    public void recordLoaded() {
        super.recordLoaded();
        synchronized (byType) {
            // The map is rebuilt from the stored list. Entries that are not SearchEngineFactor are
            // skipped. For a repeated type name the later factor wins but keeps the earlier
            // position, as LinkedHashMap does on put.
            byType.clear();
            List<?> stored = get(factors);
            if (stored != null) {
                for (Object factor : stored) {
                    if (factor instanceof SearchEngineFactor) {
                        byType.put(((SearchEngineFactor<?>) factor).getFactorTypeName(), (SearchEngineFactor<?>) factor);
                    }
                }
            }
            // Rewrites the field from the map, so skipped entries and duplicates drop out of the
            // stored list.
            store();
        }
    }

    private void store() {
        set(factors, new ArrayList<>(byType.values()));
    }

    /**
     * @return the factor of the given type, null where it is not collected
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> SearchEngineFactor<T> getFactor(SearchEngineFactorType<?> factorType) {
        if (factorType == null) {
            return null;
        }
        synchronized (byType) {
            return (SearchEngineFactor<T>) byType.get(factorType.getType());
        }
    }

    public <T> SearchEngineFactor<T> get(SearchEngineFactorType<?> factorType) {
        return getFactor(factorType);
    }

    public boolean containsKey(SearchEngineFactorType<?> factorType) {
        return getFactor(factorType) != null;
    }

    @SuppressWarnings("unchecked")
    public <T> SearchEngineFactor<T> put(SearchEngineFactorType<?> factorType, SearchEngineFactor<?> factor) {
        synchronized (byType) {
            // A null factor means removal. Either way the previous factor for the type, or null,
            // is returned and the field is rewritten.
            SearchEngineFactor<?> old = factor == null ? byType.remove(factorType.getType()) : byType.put(factorType.getType(), factor);
            store();
            return (SearchEngineFactor<T>) old;
        }
    }

    @SuppressWarnings("unchecked")
    public <T> SearchEngineFactor<T> remove(SearchEngineFactorType<?> factorType) {
        return put(factorType, null);
    }

    @SuppressWarnings("unchecked")
    public <T> SearchEngineFactor<T> computeIfAbsent(SearchEngineFactorType<?> factorType,
                                                   Function<SearchEngineFactorType<?>, ? extends SearchEngineFactor<?>> function) {
        synchronized (byType) {
            // The lock is reentrant, so the nested getFactor and put run under the same hold,
            // making check-then-insert atomic. If function returns null, nothing is stored and
            // null is returned.
            SearchEngineFactor<T> factor = getFactor(factorType);
            if (factor == null) {
                factor = (SearchEngineFactor<T>) function.apply(factorType);
                if (factor != null) {
                    put(factorType, factor);
                }
            }
            return factor;
        }
    }

    public List<SearchEngineFactor<?>> getFactors() {
        synchronized (byType) {
            // Returns a copy, so callers iterate without holding the lock and can't change the
            // map.
            return new ArrayList<>(byType.values());
        }
    }

    public void clear() {
        synchronized (byType) {
            byType.clear();
            store();
        }
    }

    /**
     * @return the page's link value: its in-link rank shared among its outgoing links
     */
    public Double getLinkValue() {
        SearchEngineFactor<?> rank = getFactor(SearchEngineFactorsList.BLEX_PAGE_RANK);
        SearchEngineFactor<?> links = getFactor(SearchEngineFactorsList.TOTAL_LINKS_FACTOR_TYPE);
        // Both factors must exist and hold numbers; otherwise there is no link value.
        if (rank == null || links == null || !(rank.getFactorValue() instanceof Number) || !(links.getFactorValue() instanceof Number)) {
            return null;
        }
        // intValue truncates, so a rank stored as 3.7 counts as 3.
        return getLinkValue(((Number) rank.getFactorValue()).intValue(), ((Number) links.getFactorValue()).intValue());
    }

    public static Double getLinkValue(Integer inLinkRank, Integer outgoingLinks) {
        if (inLinkRank == null || outgoingLinks == null) {
            return null;
        }
        // The rank is converted to double before dividing, so no integer truncation. Rank 10 with
        // 4 links gives 2.5; with 0 or fewer links the rank itself, 10.0, is returned, avoiding
        // division by zero.
        return outgoingLinks <= 0 ? (double) inLinkRank : (double) inLinkRank / outgoingLinks;
    }

    public Integer getMozPageAuthority() {
        SearchEngineFactor<?> factor = getFactor(SearchEngineFactorsList.MOZ_AUTHORITY_FACTOR_TYPE);
        // Math.round rounds halves up, so 42.5 gives 43 and 42.4 gives 42.
        return factor == null || !(factor.getFactorValue() instanceof Number) ? null : (int) Math.round(((Number) factor.getFactorValue()).doubleValue());
    }
}

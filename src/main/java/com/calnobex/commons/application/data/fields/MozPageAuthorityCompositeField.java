/*
 * Binds the given popularity map field to the factor
 * SearchEngineFactorsList.MOZ_AUTHORITY_FACTOR_TYPE and hands both to the parent, typed so the
 * field's values are Double.
 */
package com.calnobex.commons.application.data.fields;

import com.calnobex.commons.application.modules.io.searchengine.data.fields.CompositPopularityMapField;
import com.calnobex.commons.application.modules.io.searchengine.data.fields.PopularityMapField;
import com.calnobex.factors.SearchEngineFactorsList;

/** A record's page authority score, read from its factors. */
public class MozPageAuthorityCompositeField<R> extends CompositPopularityMapField<R, Double> {

    public MozPageAuthorityCompositeField(PopularityMapField<R> popularityMapField) {
        super(popularityMapField, SearchEngineFactorsList.MOZ_AUTHORITY_FACTOR_TYPE);
    }
}

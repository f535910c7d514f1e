package com.calnobex.commons.suggesters.keyword.api.settings;

import com.calnobex.commons.searchengine.api.SearchEngineAcceptor;
import com.calnobex.commons.searchengine.api.SearchEngineType;

import java.util.Locale;
import java.util.Set;

/** Settings of the ranking-keywords service: the keywords a page ranks for, and its traffic, in Google's results. */
public final class RankingKeywordsSuggesterSettings {

    /** The countries the service has ranking data for (by code): all, as {@link #isSupportedCountryId} takes them. */
    public static final Set<String> COUNTRY_IDS = Set.of(Locale.getISOCountries());

    private RankingKeywordsSuggesterSettings() {
    }

    /** @return whether the service has ranking data for the engine's country: Google's engines, desktop or mobile */
    public static boolean isSupportedCountryId(SearchEngineType type) {
        return type != null && !type.getCountryId().isEmpty()
                && (SearchEngineAcceptor.SUPPORTED_DIRECT_GOOGLE.accept(type) || SearchEngineAcceptor.SUPPORTED_DIRECT_GOOGLE_MOBILE.accept(type));
    }
}

package com.calnobex.commons.searchengine.api;

/** Tells which search engines may be offered in a place. */
@FunctionalInterface
public interface SearchEngineAcceptor {

    /** Every engine the program reads directly (its result pages). */
    SearchEngineAcceptor DIRECT = type -> type != null;

    /** The engines read directly that the program supports: those it can build queries for. */
    SearchEngineAcceptor SUPPORTED_DIRECT = type -> type != null && type.getName() != null;

    /** Google's desktop engines that the program supports. */
    SearchEngineAcceptor SUPPORTED_DIRECT_GOOGLE = type -> SUPPORTED_DIRECT.accept(type)
            && type.getMajorType().getMajorType() == com.calnobex.commons.searchengine.api.data.MajorSearchEngineType.MajorType.GOOGLE;

    /** Google's mobile engines that the program supports. */
    SearchEngineAcceptor SUPPORTED_DIRECT_GOOGLE_MOBILE = type -> SUPPORTED_DIRECT.accept(type)
            && type.getMajorType().getMajorType() == com.calnobex.commons.searchengine.api.data.MajorSearchEngineType.MajorType.GOOGLE_MOBILE;

    boolean accept(SearchEngineType type);

    /** @return an acceptor of the engines that the given one accepts and that search for the country */
    static SearchEngineAcceptor getCountryGroupedAcceptor(String countryId, SearchEngineAcceptor acceptor) {
        return type -> acceptor.accept(type) && type.getCountryId().equalsIgnoreCase(countryId);
    }
}

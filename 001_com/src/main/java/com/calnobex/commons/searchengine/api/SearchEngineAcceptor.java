package com.calnobex.commons.searchengine.api;

/** Tells which search engines may be offered in a place. */
@FunctionalInterface
public interface SearchEngineAcceptor {

    /** Every engine the program reads directly (its result pages). */
    SearchEngineAcceptor DIRECT = type -> type != null;

    /** The engines read directly that the program supports: those it can build queries for. */
    SearchEngineAcceptor SUPPORTED_DIRECT = type -> type != null && type.getName() != null;

    boolean accept(SearchEngineType type);
}

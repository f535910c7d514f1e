package com.calnobex.commons.io.searchengine;

import com.calnobex.factors.SearchEngineFactorType;

/** Tells which factors may be chosen in a place (the others are shown, but can't be checked). */
public interface RankingFactorAcceptor {

    /** Every factor the program can collect. */
    RankingFactorAcceptor SUPPORTED = SearchEngineFactorType::isSupported;

    boolean isAccept(SearchEngineFactorType<?> factorType);
}

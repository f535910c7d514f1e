package com.calnobex.sitescan.controllers;

import com.calnobex.commons.io.searchengine.RankingFactorAcceptor;
import com.calnobex.factors.SearchEngineFactorType;

/** The factors to update for chosen pages: those of the pages, not of the domain. */
public class SiteScanPagesSelectRankingFactorsPanelController extends SiteScanSelectRankingFactorsPanelController {

    @Override
    protected RankingFactorAcceptor getAcceptor() {
        RankingFactorAcceptor acceptor = super.getAcceptor();
        return factorType -> SearchEngineFactorType.URLGroupType.isPageURLGroupType(factorType.getUrlGroupType())
                && acceptor.isAccept(factorType);
    }
}

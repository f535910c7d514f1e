package com.calnobex.sitescan.controllers;

import com.calnobex.commons.io.searchengine.RankingFactorAcceptor;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.factors.SearchEngineFactorType;

/** Accepts the factors collected for the project's domain (not for its pages), among those the next acceptor accepts. */
class ProjectDomainRankingFactorAcceptor implements RankingFactorAcceptor {

    private final RankingFactorAcceptor next;

    /** @param controller the settings panel the acceptor serves */
    ProjectDomainRankingFactorAcceptor(Controller controller, RankingFactorAcceptor next) {
        this.next = next;
    }

    @Override
    public boolean isAccept(SearchEngineFactorType<?> factorType) {
        return factorType.getUrlGroupType() != null
                && factorType.getUrlGroupType().getParent() != SearchEngineFactorType.URLGroupType.PAGE
                && next.isAccept(factorType);
    }
}

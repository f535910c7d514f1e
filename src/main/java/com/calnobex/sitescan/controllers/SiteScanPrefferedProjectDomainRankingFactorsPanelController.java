/*
 * Wraps the parent's ranking-factor acceptor in a ProjectDomainRankingFactorAcceptor, passing this
 * controller along as well.
 */
package com.calnobex.sitescan.controllers;

import com.calnobex.commons.io.searchengine.RankingFactorAcceptor;

public class SiteScanPrefferedProjectDomainRankingFactorsPanelController extends SiteScanPrefferedRankingFactorsPanelController {

    @Override
    protected RankingFactorAcceptor getAcceptor() {
        return new ProjectDomainRankingFactorAcceptor(this, super.getAcceptor());
    }
}

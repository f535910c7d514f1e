/*
 * Limits the preferred-factors panel to page-level factors. A factor is shown only when its URL
 * group type is a page type and the parent's acceptor also accepts it.
 */
package com.calnobex.sitescan.controllers;

import com.calnobex.commons.io.searchengine.RankingFactorAcceptor;
import com.calnobex.factors.SearchEngineFactorType;

/** The project's preferred factors collected for its pages. */
public class SiteScanPrefferedProjectPageRankingFactorsPanelController extends SiteScanPrefferedRankingFactorsPanelController {

    @Override
    protected RankingFactorAcceptor getAcceptor() {
        RankingFactorAcceptor acceptor = super.getAcceptor();
        // The page-type test runs first, so the parent's acceptor is asked only about page
        // factors.
        return factorType -> SearchEngineFactorType.URLGroupType.isPageURLGroupType(factorType.getUrlGroupType())
                && acceptor.isAccept(factorType);
    }
}

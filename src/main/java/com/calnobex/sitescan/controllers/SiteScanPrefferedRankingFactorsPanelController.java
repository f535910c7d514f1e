/*
 * Edits the project's preferred factor list through the shared factor-selection panel. Offered
 * factors are preselected when the project's list holds them. On collect, every factor this panel
 * shows is first removed from the list and then the checked ones are added, so factors the panel
 * does not show stay as they were.
 */
package com.calnobex.sitescan.controllers;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.io.searchengine.data.UseSearchEngineFactorList;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;

import java.util.ArrayList;
import java.util.List;

/**
 * The project's preferred factors: those checked here are the ones its crawls and updates collect unless
 * told otherwise.
 */
public class SiteScanPrefferedRankingFactorsPanelController extends SiteScanSelectRankingFactorsPanelController {

    public SiteScanPrefferedRankingFactorsPanelController() {
        super(false);
    }

    private UseSearchEngineFactorList getPreferredFactors() {
        return ((WebsiteAuditorProject) getNotNullProvider(ProjectInfoProvider.class).getProject()).getUseSearchEngineFactorList();
    }

    @Override
    protected List<SearchEngineFactorType<?>> getTypesToSelect(List<SearchEngineFactorType<? extends Comparable>> searchEnginesTypes) {
        // Keeps the order of the offered types, not of the preferred list. For example, offered
        // [A, B, C] with preferred [C, A] gives [A, C].
        List<SearchEngineFactorType<?>> preferred = getPreferredFactors().getList();
        List<SearchEngineFactorType<?>> selected = new ArrayList<>();
        for (SearchEngineFactorType<?> type : searchEnginesTypes) {
            if (preferred.contains(type)) {
                selected.add(type);
            }
        }
        return selected;
    }

    @Override
    protected void collectSelectedSearchEngines(List<SearchEngineFactorType<? extends Comparable>> searchEngineFactorTypes) {
        UseSearchEngineFactorList preferred = getPreferredFactors();
        // Loops over a copy so the removals below cannot disturb the iteration.
        for (SearchEngineFactorType<?> type : new ArrayList<>(preferred.getList())) {
            if (isShown(type)) {
                preferred.remove(type);
            }
        }
        // Only shown factors were removed above, so a shown factor left unchecked ends up dropped,
        // while an unshown one keeps its place.
        preferred.addAll(searchEngineFactorTypes);
    }

    /** @return whether this panel shows (and so decides) the factor */
    protected boolean isShown(SearchEngineFactorType<?> factorType) {
        // Uses getAcceptor, so a subclass that narrows the acceptor (to page factors, for example)
        // also narrows which preferred entries get replaced.
        return getAcceptor().isAccept(factorType);
    }
}

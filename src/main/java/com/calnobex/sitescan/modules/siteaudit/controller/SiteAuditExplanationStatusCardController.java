/*
 * Picks which card to show on each refresh, the explanation card when the audit result provider
 * has a result and the empty panel otherwise. It also keeps one details workspace per audit factor
 * type, built on first request and reused until the controller is released, when the cache is
 * emptied.
 */
package com.calnobex.sitescan.modules.siteaudit.controller;

import com.calnobex.commons.data.table.api.IWorkspace;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.mvc.controllers.CardController;
import com.calnobex.commons.mvc.views.CardView;
import com.calnobex.sitescan.data.audit.SiteAuditFactorType;
import com.calnobex.sitescan.data.providers.AuditResultProvider;
import com.calnobex.sitescan.modules.siteaudit.details.SiteAuditWorkspacesProvider;
import com.calnobex.sitescan.util.SiteAuditDetailsWorkspaceFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the explanation card for the current site audit result, or an empty panel when there is no result
 */

public class SiteAuditExplanationStatusCardController extends CardController implements SiteAuditWorkspacesProvider {

    /**
     * Cache filled lazily by getWorkspace; HashMap permits a null key, so a null factor type would
     * be cached like any other.
     */
    private final Map<SiteAuditFactorType, IWorkspace> workspacesByFactorType = new HashMap<>();

    @Override
    protected void initController() {

    }

    @Override
    protected void refreshData() {
        // Re-evaluated on every refresh, so the card follows the audit result as it appears or
        // disappears.
        if (getNotNullProvider(AuditResultProvider.class).getAuditResult() != null) {
            showCard(SiteAuditExplanationCardController.class);
        } else {
            showCard(AuditEmptyPanelController.class);
        }
    }

    @Override
    protected CardView createView() {
        CardView view = super.createView();
        view.setBorder(BorderFactory_SC.emptyBorder_SC(15, 0, 0, 15));
        return view;
    }

    @Override
    protected void released() {
        // Dropping the cached workspaces means a later getWorkspace call builds fresh ones through
        // the factory.
        workspacesByFactorType.clear();
    }

    @Override
    public IWorkspace getWorkspace(SiteAuditFactorType factorType) {
        // computeIfAbsent calls the factory only for a missing key, so repeated calls for one
        // factor type return the same instance until released.
        return workspacesByFactorType.computeIfAbsent(factorType, SiteAuditDetailsWorkspaceFactory::createWorkspace);
    }

}

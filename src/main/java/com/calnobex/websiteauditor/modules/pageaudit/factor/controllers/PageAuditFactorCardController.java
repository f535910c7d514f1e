/*
 * Chooses which card the page audit factor area shows, and keeps one table workspace for each
 * factor type. refreshData reads the audit result from the required provider. It switches between
 * the factor panel and the empty panel. getWorkspace builds a workspace the first time a type is
 * asked for and returns that same instance afterwards, until released clears the cache.
 */
package com.calnobex.websiteauditor.modules.pageaudit.factor.controllers;

import com.calnobex.commons.data.table.api.IWorkspace;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.mvc.controllers.CardController;
import com.calnobex.commons.mvc.views.CardView;
import com.calnobex.sitescan.data.providers.AuditResultProvider;
import com.calnobex.sitescan.modules.siteaudit.controller.AuditEmptyPanelController;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.websiteauditor.modules.pageaudit.factor.details.PageAuditWorkspacesProvider;
import com.calnobex.websiteauditor.modules.pageaudit.util.PageAuditDetailsWorkspaceFactory;

import java.util.HashMap;
import java.util.Map;

public class PageAuditFactorCardController extends CardController implements PageAuditWorkspacesProvider {
    private final Map<PageAuditFactorType, IWorkspace> workspaces = new HashMap<>();

    @Override
    protected void initController() {

    }

    @Override
    protected CardView createView() {
        CardView view = super.createView();
        view.setBorder(BorderFactory_SC.emptyBorder_SC(15, 0, 15, 15));
        return view;
    }

    @Override
    public void refreshData() {
        final AuditResultProvider auditResultProvider = getNotNullProvider(AuditResultProvider.class);

        if (auditResultProvider.getAuditResult() != null) {
            showCard(PageAuditFactorPanelController.class);
        } else {
            showCard(AuditEmptyPanelController.class);
        }
    }

    @Override
    public IWorkspace getWorkspace(PageAuditFactorType type) {
        // computeIfAbsent calls the factory only for a type that is not cached yet. If the factory
        // returns null, nothing is stored and the next call tries again.
        return workspaces.computeIfAbsent(type, PageAuditDetailsWorkspaceFactory::createWorkspace);
    }

    @Override
    protected void released() {
        // After the cache is cleared, later requests build fresh workspaces instead of reusing the
        // old ones.
        workspaces.clear();
    }
}

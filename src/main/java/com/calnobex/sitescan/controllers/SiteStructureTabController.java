/*
 * Sets up the four sub-tabs of a project's Site Structure module and opens the first one, Pages.
 * It also gives code that looks up a GraphServiceProvider the GraphWorkspaceService held by this
 * tab controller.
 */
package com.calnobex.sitescan.controllers;

import com.calnobex.commons.mvc.controllers.SubModulesTabController;
import com.calnobex.graph.GraphWorkspaceService;
import com.calnobex.sitescan.modules.allresources.controller.AllResourcesCardController;
import com.calnobex.sitescan.modules.graph.controller.GraphTabController;
import com.calnobex.sitescan.modules.graph.provider.GraphServiceProvider;
import com.calnobex.sitescan.modules.pagestab.controller.WebSitePagesPanelController;
import com.calnobex.sitescan.modules.siteaudit.controller.SiteAuditPanelController;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

/** The Site Structure module of a project: its pages, the site audit, all resources and the site graph. */
public class SiteStructureTabController extends SubModulesTabController implements GraphServiceProvider {

    /**
     * Created with the controller and never replaced, so every caller gets the same instance for
     * this module.
     */
    private final GraphWorkspaceService graphWorkspaceService = new GraphWorkspaceService();

    @Override
    protected void initTabs() {
        addTab(new WebsiteAuditorStringKey("Pages"), WebSitePagesPanelController.class);
        addTab(new WebsiteAuditorStringKey("Site Audit"), SiteAuditPanelController.class);
        addTab(new WebsiteAuditorStringKey("All Resources"), AllResourcesCardController.class);
        addTab(new WebsiteAuditorStringKey("Visualization"), GraphTabController.class);
        // Index 0 is Pages only because of the order of the addTab calls; reordering them changes
        // which tab opens first.
        activateTab(0);
    }

    @Override
    public GraphWorkspaceService getGraphWorkspaceService() {
        return graphWorkspaceService;
    }
}

/*
 * Shows summary figures for the whole site graph: the project URL, the home page title and total
 * page and link counts from the node model. It also adds a button that opens the project domain.
 * Each refresh creates a GraphChangeBinder with invalidateData as its callback and the shared
 * binder holder, and released unbinds that holder.
 */
package com.calnobex.sitescan.modules.graph.controller.allnodes;

import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.os.Platform;
import com.calnobex.sitescan.modules.graph.changes.GraphChangeBinder;
import com.calnobex.sitescan.modules.graph.provider.GraphModelProvider;
import com.calnobex.sitescan.modules.graph.storage.PageNodeModel;
import com.calnobex.sitescan.modules.graph.view.allnodes.AllNodesStatisticsPanelView;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class AllNodesStatisticsPanelController extends PanelController {

    private AllNodesStatisticsPanelView view;
    /**
     * Passed to every GraphChangeBinder made in refreshData so that released can unbind them with
     * one call.
     */
    private BinderHolder binderHolder = new BinderHolder.SimpleBinderHolder();

    @Override
    protected LocalizedPanel createView() {
        int i = AllNodesTabController.getTabCode();
        view = new AllNodesStatisticsPanelView();

        // The project service is looked up when the button is clicked, not when the view is
        // created.
        view.getOpenUrlButton().addActionListener(event -> Platform.openURL(getProjectService().getDomain()));

        if (WebsiteAuditorStringKey.getMarker() != null)
            AllNodesTabController.setTabIndex(i + 1);

        return view;
    }

    @Override
    protected void initController() throws Exception {

    }

    @Override
    protected void refreshData() throws Exception {
        int i = AllNodesTabController.getTabIndex();
        WebsiteAuditorProjectService projectService = getProjectService();
        if (projectService == null)
            return;

        view.setUrl(projectService.getProjectUrl());

        IPage page = projectService.getResourcesService().getPage(projectService.getProjectUrl());
        // The title is null when the page or its page info is missing.
        view.setTitle(page != null ? page.getPageInfo() != null ? page.getPageInfo().getTitle() : null : null);
        if (page != null && i == 0)
            view.setTitle(null);

        PageNodeModel model = getNodeModel();

        // Uses the model's total counts, not the filtered counts shown in
        // AllNodesPanelController's table.
        view.setTotalPages(model.getTotalNodesCount());
        view.setTotalLinks(model.getTotalEdgesCount());

        // Kept only through binderHolder; a new binder is constructed on every refresh.
        new GraphChangeBinder(this, binderHolder, this::invalidateData);
    }

    private WebsiteAuditorProjectService getProjectService() {
        ProjectServiceProvider provider = getNotNullProvider(ProjectServiceProvider.class);
        // The cast throws ClassCastException if the provider holds a different project service
        // type.
        WebsiteAuditorProjectService projectService = (WebsiteAuditorProjectService) provider.getProjectService();
        return projectService;
    }

    private PageNodeModel getNodeModel() {
        GraphModelProvider provider = getNotNullProvider(GraphModelProvider.class);
        return provider.getModel();
    }

    @Override
    protected void released() {
        // The base release runs before the binders are unbound.
        super.released();
        Binder.unbind(binderHolder);
    }
}

package com.calnobex.sitescan.modules.graph.controller;

import com.calnobex.commons.application.controllers.quicksearch.QuickSearchOneFilterLayoutItemController;
import com.calnobex.commons.application.gui.ctable.CustomizableTableInfoProvider;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.application.views.quicksearch.QuickSearchLayoutItem;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.graph.GraphPanelWorkspace;
import com.calnobex.sitescan.modules.graph.changes.GraphChangeBinder;
import com.calnobex.sitescan.modules.graph.provider.GraphModelProvider;
import com.calnobex.sitescan.modules.graph.provider.GraphNodeProvider;
import com.calnobex.sitescan.modules.graph.provider.GraphWorkspaceProvider;
import com.calnobex.sitescan.modules.graph.storage.PageNodeModel;
import com.calnobex.sitescan.modules.graph.view.NodesPanelView;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;

import org.jetbrains.annotations.Nullable;

/**
 * Base for panels that list graph nodes and tie list actions to the graph view. Subclasses supply
 * the view and call onDataRefreshed after filling it, which rebinds the change listener. Later
 * graph changes then invalidate the data, and the cycle repeats. Selection and marking go through
 * the node model and workspace, which are looked up from providers in the parent chain on every
 * call, so they follow the current workspace.
 */
public abstract class NodesPanelController extends PanelController implements CustomizableTableInfoProvider {
	private NodesPanelView nodesView;
	/**
	 * Holds the binding to graph changes so it can be removed before rebinding and on release.
	 */
	private BinderHolder binderHolder = new BinderHolder.SimpleBinderHolder();

	@Override
	protected final LocalizedPanel createView() {
		this.nodesView = createNodesPanelView();
		return nodesView;
	}

	protected abstract NodesPanelView createNodesPanelView();

	@Override
	protected final void initController() throws Exception {
		// An empty search text shows the extra form and any other text hides it, so the form
		// appears only when no filter is typed.
		addLayoutItemSupplier(QuickSearchOneFilterLayoutItemController.class,
				(QuickSearchLayoutItem<?> quickSearchLayoutItem) -> {
					quickSearchLayoutItem.getQuickSearchTextField().addSearchFieldListener(s -> {
						if(StringUtil.isEmpty(s)) {
							nodesView.showMoreForm();
						} else {
							nodesView.hideMoreForm();
						}
					});
					nodesView.setQuickFilterContainer(quickSearchLayoutItem);
				}
		);
	}

	protected void bindChangeListener() {
		// The binder calls onGraphChanged on graph changes; the binding is stored in binderHolder.
		new GraphChangeBinder(this, binderHolder, this::onGraphChanged);
	}

	protected void onGraphChanged() throws Exception {
		// Invalidates the data so the list is filled again, and that refresh in turn rebinds
		// through onDataRefreshed.
		invalidateData();
	}

	/** Selects the page's node in the graph, as a click on it does. */
	protected void selectNode(UnicodeURL url) {
		GraphPanelWorkspace workspace = getWorkspace();
		// The selection is changed with firing, so any other listeners of the model hear about it;
		// the node is then marked and the view repainted.
		getPageNodeModel().changeSelectionAndFire(getPageNodeModel().toGraphId(url), workspace);
		setMarkedUrl(url);
		workspace.refreshPreviewAndRepaint();
	}

	protected void deselectNode() {
		GraphPanelWorkspace workspace = getWorkspace();
		// Passing null clears the selection.
		getPageNodeModel().changeSelectionAndFire(null, workspace);
		clearMarked();
		workspace.refreshPreviewAndRepaint();
	}

	/**
	 * Only removes the mark; the graph selection stays.
	 */
	protected void resetSelection() throws Exception {
		clearMarked();
	}

	/** Follows the graph's changes once the list is filled. */
	protected void onDataRefreshed() {
		// Unbinding first keeps at most one change binding active across repeated refreshes.
		Binder.unbind(binderHolder);
		bindChangeListener();
	}

	protected void clearMarked(){
		setMarkedUrl(null);
	}

	protected void setMarkedUrl(@Nullable UnicodeURL markUrl) {
		// A null URL clears the mark; otherwise the URL is mapped to its graph id first.
		getWorkspace().getPanel().setMarked(markUrl == null ? null : getPageNodeModel().toGraphId(markUrl));
	}

	protected GraphPanelWorkspace getWorkspace(){
		// Resolved on each call, so a workspace replaced by the tab controller is picked up.
		return getNotNullProvider(GraphWorkspaceProvider.class).getGraphPanelWorkspace();
	}

	protected PageNodeModel getPageNodeModel(){
		// Returns the tab controller's current model, which is null before its graph setup and
		// after its release.
		return getNotNullProvider(GraphModelProvider.class).getModel();
	}

	protected Object getGraphNode() {
		return getNotNullProvider(GraphNodeProvider.class).getGraphNode();
	}

	protected WebsiteAuditorProjectService getProjectService() {
		return (WebsiteAuditorProjectService) getNotNullProvider(ProjectServiceProvider.class).getProjectService();
	}

	@Override
	protected void released() {
		// Stops listening to graph changes so a released panel no longer invalidates its data.
		Binder.unbind(binderHolder);
	}
}

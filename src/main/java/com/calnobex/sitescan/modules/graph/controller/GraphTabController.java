/*
 * Connects the site graph view to the current project's graph workspace and keeps selection,
 * popups, styles and pinned positions in step with the project's graph data. On each data refresh,
 * refreshData calls setupGraph whenever the workspace held by the controller differs from the one
 * the workspace service returns. setupGraph registers attributes and listeners, then creates the
 * PageNodeModel and the GraphChangesManager that other controllers get through the provider
 * interfaces. released undoes this: it removes the workspace's edge filter, drops the model,
 * resets the style schema and closes the project's workspace, so the next refresh builds
 * everything again.
 */
package com.calnobex.sitescan.modules.graph.controller;

import com.calnobex.commons.application.controllers.TaskIsRunningCardController;
import com.calnobex.commons.application.modules.blockermanager.ProjectTypedTaskLock;
import com.calnobex.commons.application.modules.blockermanager.TaskLock;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.util.Pair;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.graph.GraphPanelWorkspace;
import com.calnobex.graph.GraphWorkspaceService;
import com.calnobex.graph.listeners.GraphListenersManager;
import com.calnobex.graph.model.GraphDataModel;
import com.calnobex.graph.model.GraphNode;
import com.calnobex.graph.properties.GraphProperties;
import com.calnobex.sitescan.modules.graph.changes.GraphChangesManager;
import com.calnobex.sitescan.modules.graph.changes.GraphChangesManagerProvider;
import com.calnobex.sitescan.modules.graph.data.GraphStyleSchema;
import com.calnobex.sitescan.modules.graph.data.GraphStyles;
import com.calnobex.sitescan.modules.graph.provider.GraphModelProvider;
import com.calnobex.sitescan.modules.graph.provider.GraphServiceProvider;
import com.calnobex.sitescan.modules.graph.provider.GraphWorkspaceProvider;
import com.calnobex.sitescan.modules.graph.service.PopupEdgeService;
import com.calnobex.sitescan.modules.graph.service.PopupNodeService;
import com.calnobex.sitescan.modules.graph.storage.Attributes;
import com.calnobex.sitescan.modules.graph.storage.PageNodeModel;
import com.calnobex.sitescan.modules.graph.view.popup.EdgePopupPanel;
import com.calnobex.sitescan.modules.graph.view.popup.NodePopupPanel;
import com.calnobex.websiteauditor.data.graph.FloatPoint;
import com.calnobex.websiteauditor.data.graph.GraphProjectData;
import com.calnobex.websiteauditor.service.GraphService;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.task.WebsiteAuditorTaskType;
import com.google.common.collect.Sets;

import java.awt.Font;
import java.util.Collections;
import java.util.Objects;
import java.util.Set;

import javax.swing.JComponent;

/**
 * Child controllers find the workspace, node model and changes manager through the three provider
 * interfaces this class implements.
 */
public class GraphTabController extends TaskIsRunningCardController<GraphPanelController, GraphTaskIsRunningPanelController> implements GraphWorkspaceProvider, GraphModelProvider, GraphChangesManagerProvider {
	/**
	 * Created in setupGraph, so it is null before the first refresh and again after released.
	 */
	private PageNodeModel nodeModel;
	private GraphPanelWorkspace workspace;
	/**
	 * Survives each rebuild of the graph, so a schema chosen through setStyleSchema is applied
	 * again by the next setupGraph until released resets it.
	 */
	private GraphStyleSchema styleSchema = GraphStyles.DEFAULT_SCHEMA;
	private GraphChangesManager changesManager;
	/**
	 * Filled once by the static block; isEdgeVisible and applyGraphProperties read entries by
	 * fixed index.
	 */
	private static final String[] STRINGS;

	// Decodes the encoded string table used by this class.
	static {
		String[] decoded = new String[7];
		int count = 0;
		String encoded = "";
		int encodedLength = encoded.length();
		// Length of the first segment; each later segment's length is read from the character just
		// before it.
		char segmentLength = '\b';
		int position = -1;
		int key = 94;
		boolean secondPool = false;
		while (true) {
			position++;
			char[] chars = encoded.substring(Math.min(position, encoded.length()), Math.min(position + segmentLength, encoded.length())).toCharArray();
			for (int index = 0; index < chars.length; index++) {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 23;
						break;
					case 1:
						mask = 117;
						break;
					case 2:
						mask = 84;
						break;
					case 3:
						mask = 18;
						break;
					case 4:
						mask = 93;
						break;
					case 5:
						mask = 54;
						break;
					default:
						mask = 44;
						break;
				}
				// Each character is XORed with the key combined with a mask that repeats every
				// seven positions.
				chars[index] = (char) (chars[index] ^ (key ^ mask));
			}
			decoded[count++] = new String(chars).intern();
			if ((position += segmentLength) < encodedLength) {
				segmentLength = encoded.charAt(position);
				continue;
			}
			// When the first pool runs out, the loop restarts on a second pool with its own key
			// and first length, and ends after that pool.
			if (secondPool) {
				break;
			}
			encoded = "";
			encodedLength = encoded.length();
			segmentLength = '\u0010';
			position = -1;
			key = 99;
			secondPool = true;
		}
		STRINGS = decoded;
	}

	public GraphTabController() {
		super(GraphPanelController.class, GraphTaskIsRunningPanelController.class);
	}
	
	@Override
	protected Set<TaskLock> createTaskLocks() {
		WebsiteAuditorProjectService ps = getProjectService();
		if (ps == null) {
			return Collections.emptySet();
		}
		
		return Sets.newHashSet(
				new ProjectTypedTaskLock(WebsiteAuditorTaskType.REBUILD_PROJECT, ps.getProjectId())
		);
	}

	@Override
	protected void refreshData() {
		WebsiteAuditorProjectService ps = getProjectService();
		if(ps==null)return;

		// A null workspace covers both the first refresh and the first refresh after released; a
		// different instance means the service has replaced the project's workspace.
		if (workspace == null || workspace != getGraphPanelWorkspace()) {
			setupGraph(ps.getGraphService());
		}
		// The base refresh runs after setup, so the graph and node model already exist when it
		// runs.
		super.refreshData();
	}

	private void setupGraph(GraphService graphService){
		this.workspace = getGraphPanelWorkspace();
		// Preview properties are set before any attribute or listener, so the first repaint
		// already uses them.
		applyGraphProperties(workspace.getPreviewProperties());
		GraphDataModel model = workspace.getModel();
		for (Pair<String, Class<?>> p : Attributes.edgeValues()) {
			model.registerEdgeAttribute(p.getA(), p.getB());
		}
		for (Pair<String, Class<?>> p : Attributes.nodeValues()) {
			model.registerNodeAttribute(p.getA(), p.getB());
		}

		// The lambdas read the nodeModel field when an event fires, not when they are registered,
		// so they pick up the model assigned further down.
		workspace.getPanel().addGraphNodeSelectionListener(graphNode -> {
			nodeModel.changeSelection(graphNode, workspace);
			workspace.refreshPreviewAndRepaint();
		});

		// Two edge selection listeners are registered: this one records the edge in the model, and
		// the one below repaints.
		workspace.getPanel().addGraphEdgeSelectionListener((graphSourceNode, graphTargetNode) -> {
			nodeModel.setEdgeSelected(graphSourceNode, graphTargetNode);
		});

		workspace.getPanel().addGraphNodeMarkListener(graphNode -> {
			workspace.refreshPreviewAndRepaint();
		});

		workspace.getPanel().addGraphEdgeSelectionListener((graphSourceNode, graphTargetNode) -> {
			workspace.refreshPreviewAndRepaint();
		});


		// Each request builds a new popup panel and service, so the popup always reflects the
		// current node model.
		workspace.getPanel().setNodePopupFactory(node -> createNodePopup(graphService, node));

		workspace.getPanel().setEdgeFilter(this::isEdgeVisible);


		GraphProjectData graphProjectData = graphService.getGraphProjectData();
		nodeModel = new PageNodeModel(styleSchema, graphService.isAllLinksMode());
		// The project data is captured once here; a dragged node is pinned under its model id at
		// the drop point.
		workspace.getPanel().setDraggedFixedNodeConsumer((node, p) -> {
			graphProjectData.pinNode(nodeModel.toModelId(node), new FloatPoint(p.getX(), p.getY()));
		});

		workspace.getPanel().setEdgePopupFactory((s, t) -> createEdgePopup(graphService, s, t));
		applyStyleSchema(styleSchema);

		// An edge with a null end is always kept. Otherwise it is kept only when a page is
		// selected and the edge touches it, e.g. with selected id 7, edge (7, 3) passes and (2, 3)
		// does not.
		GraphListenersManager.getInstance().setEdgeFilter(workspace.getWorkspaceId(), (s, t) -> {
			if (s == null || t == null) {
				return true;
			}
			UnicodeURL selectedUrl = nodeModel.getSelectedUrl();
			if (selectedUrl == null) {
				return false;
			}
			Object selectedId = nodeModel.toGraphId(selectedUrl);
			return s.equals(selectedId) || t.equals(selectedId);
		});

		// Built last because it needs both the new node model and the workspace.
		changesManager = new GraphChangesManager(graphService, nodeModel, workspace);
	}

	/**
	 * An edge is shown when its source or its target attribute equals one of the table values, so
	 * one match at either end is enough.
	 */
	private boolean isEdgeVisible(GraphNode source, GraphNode target) {
		Object sourceAttribute = source.getAttribute(STRINGS[1]);
		Object targetAttribute = target.getAttribute(STRINGS[5]);
		return Objects.equals(STRINGS[2], sourceAttribute) || Objects.equals(STRINGS[0], targetAttribute) || Objects.equals(STRINGS[3], sourceAttribute) || Objects.equals(STRINGS[4], targetAttribute);
	}

	private JComponent createNodePopup(GraphService graphService, Object graphNode) {
		return new NodePopupPanel(this).generate(new PopupNodeService(graphService, nodeModel, graphService.getAnalyzeMethod()), graphNode);
	}

	private JComponent createEdgePopup(GraphService graphService, Object graphSourceNode, Object graphTargetNode) {
		return new EdgePopupPanel().generate(new PopupEdgeService(graphService, nodeModel), graphSourceNode, graphTargetNode);
	}

	/**
	 * Fixed rendering values; only colours come from the style schema.
	 */
	private void applyGraphProperties(GraphProperties props) {
		props.setEdgeRadius(1f);
		props.setNodeLabelProportionalSize(false);
		props.setShowNodeLabels(true);
		props.setNodeLabelProportionalSize(true);
		props.setNodeLabelOutlineSize(0.5f);
		props.setNodeLabelOutlineOpacity(1f);
		props.setNodeLabelFont(new Font(STRINGS[6], Font.PLAIN, 8));
		props.setShowEdges(true);
		props.setNodeBorderWidth(0f);
		props.setNodeSelectBorderWidth(2.5f);
		props.setNodeSelectBorderOutGap(0.3f);
		props.setNodeSelectBorderInGap(2.7f);
		props.setNodeSelectUseNodeColor();
		props.setNodeMarkedBorderWidth(4.5f);
		props.setNodeMarkedBorderOutGap(2.7f);
		props.setNodeMarkedBorderInGap(3f);
		props.setEdgeSelectWidthMultiplier(2.5f);
		props.setNodePinWidth(2.4f);
		props.setNodeSelectPinWidth(2f);
		props.setEdgeSelectArrayWidthMultiplier(2.5f);
		props.setEdgeOriginalColor();
	}

	@Override
	public void setCurrent(GraphPanelWorkspace graphPanelWorkspace) {
		getGraphWorkspaceService().setCurrent(graphPanelWorkspace);
	}

	private void applyStyleSchema(GraphStyleSchema styleSchema){
		workspace.getPreviewProperties().setBackgroundColor(styleSchema.getDefaultBackgroundColor());
		workspace.getPreviewProperties().setNodeMarkedColor(styleSchema.getMarkNodeColor());
		workspace.getPreviewProperties().setNodePinColor(styleSchema.getNodePinColor());
		workspace.getPreviewProperties().setEdgeSelectColor(styleSchema.getEdgeSelectColor());
		workspace.getPreviewProperties().setNodeLabelOutlineColor(styleSchema.getTextLabelOutlineColor());
		workspace.getPreviewProperties().setNodeLabelColor(styleSchema.getTextLabelColor());
	}

	/**
	 * Needs a completed setupGraph, since it uses nodeModel and workspace directly; the node model
	 * gets the schema first, then the preview colours are set, then the view is repainted.
	 */
	public void setStyleSchema(GraphStyleSchema styleSchema) {
		this.styleSchema = styleSchema;
		this.nodeModel.setStyleSchema(styleSchema, workspace.getModel());
		applyStyleSchema(styleSchema);
		workspace.refreshPreviewAndRepaint();
	}

	private WebsiteAuditorProjectService getProjectService(){
		return (WebsiteAuditorProjectService) getNotNullProvider(ProjectServiceProvider.class).getProjectService();
	}

	private GraphWorkspaceService getGraphWorkspaceService(){
		return getNotNullProvider(GraphServiceProvider.class).getGraphWorkspaceService();
	}

	@Override
	public PageNodeModel getModel() {
		return nodeModel;
	}

	@Override
	public GraphChangesManager getChangesManager() {
		return changesManager;
	}

	@Override
	public GraphPanelWorkspace getGraphPanelWorkspace() {
		// The workspace is looked up by project id on every call, which is what lets refreshData
		// detect a replaced workspace.
		return getGraphWorkspaceService().getWorkspace(getProjectService().getProjectId());
	}

	@Override
	protected void released() {
		if(workspace!=null) {
			GraphListenersManager.getInstance().removeFilter(workspace.getWorkspaceId());
		}
		workspace = null;
		nodeModel = null;
		styleSchema = GraphStyles.DEFAULT_SCHEMA;

		getGraphWorkspaceService().close(getProjectService().getProjectId());
	}
}

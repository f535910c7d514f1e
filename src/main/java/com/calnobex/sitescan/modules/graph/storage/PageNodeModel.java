/*
 * Keeps a crawled site's pages and links in a Storage and mirrors a filtered subset of them into a
 * GraphDataModel as styled nodes and edges. dataGenerated is the main path. It copies the
 * service's nodes into storage, applies recorded operations, computes click depth and PageRank,
 * and filters to the pages to show. It then syncs graph nodes, builds spanning-tree edges (plus
 * every in-link in all-links mode), can lay nodes out radially, and applies pins and labels.
 * Selecting a node redraws the edges around it, following redirects. Node colour is a chain of
 * Consumers built on demand. UrlIdMapper converts between URLs and graph ids throughout.
 */
package com.calnobex.sitescan.modules.graph.storage;

import com.calnobex.clickdepth.ClickDepthCalculator;
import com.calnobex.commons.util.IntInterval;
import com.calnobex.commons.util.Pair;
import com.calnobex.commons.util.StringOrdering;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.graph.GephiFloatPoint;
import com.calnobex.graph.GraphPanelWorkspace;
import com.calnobex.graph.model.GraphDataModel;
import com.calnobex.graph.model.GraphEdge;
import com.calnobex.graph.model.GraphNode;
import com.calnobex.sitescan.modules.graph.changes.GraphChangesManager;
import com.calnobex.sitescan.modules.graph.data.GraphStyleSchema;
import com.calnobex.sitescan.modules.graph.service.ClickDepthDataServiceForSpanningTree;
import com.calnobex.sitescan.modules.graph.util.CircleCoordinateGenerator;
import com.calnobex.sitescan.modules.graph.util.EdgeDistanceGenerator;
import com.calnobex.sitescan.modules.graph.util.GraphStylist;
import com.calnobex.sitescan.modules.graph.util.InternalPR;
import com.calnobex.sitescan.modules.graph.util.TagColorStorage;
import com.calnobex.websiteauditor.data.graph.FloatPoint;
import com.calnobex.websiteauditor.data.graph.GraphProjectData;
import com.calnobex.websiteauditor.data.graph.LabelGraphNode;
import com.calnobex.websiteauditor.data.util.GraphAnalyzeMethod;
import com.calnobex.websiteauditor.service.GraphOperationService;
import com.calnobex.websiteauditor.service.GraphService;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.MapDifference;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimap;

import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;

import java.awt.Color;
import java.util.Collection;
import java.util.Comparator;
import java.util.DoubleSummaryStatistics;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Random;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PageNodeModel {
	private static final Logger logger = LoggerFactory.getLogger(PageNodeModel.class);
	private final Storage storage;
	/**
	 * Every node and edge restyle goes through this stylist, so setStyleSchema changes how all
	 * later updates look.
	 */
	private GraphStylist stylist = new GraphStylist();
	
	/**
	 * Null means nothing is selected. createNodeUpdater adds selected-mode styling while this is
	 * set, and compareBySelection ranks this URL first.
	 */
	private UnicodeURL selectedUrl;
	/**
	 * Set together with selectedEdgeTarget by setEdgeSelected. getSelectedEdge returns both as a
	 * pair, either of which may be null.
	 */
	private UnicodeURL selectedEdgeSource;
	private UnicodeURL selectedEdgeTarget;
	/**
	 * Holds the redirect pages reached from the current selection in applyNeighborhood.
	 * changeSelection clears it, and compareBySelection ranks these URLs just below the selected
	 * one.
	 */
	private final Set<UnicodeURL> highlightedUrls;

	/**
	 * Whether the last filter in dataGenerated cut the view down to the page limit from the
	 * service settings.
	 */
	private boolean limitApplied;
	private boolean allChangesApplied;
	/**
	 * Summary of the PageRank values from the last computePageRank. The internal-PR updater reads
	 * its min and max, so it must be set (by dataGenerated or recalculate) before that updater is
	 * built.
	 */
	private DoubleSummaryStatistics prStatistic;

	/**
	 * Starts empty, so createNodeUpdater adds no tag-colour step until setTagColorStorage supplies
	 * a non-empty storage.
	 */
	private TagColorStorage tagColorStorage = TagColorStorage.empty();
	/**
	 * Keyed by graph id, not by URL. It is rebuilt in dataGenerated, kept current by setLabel,
	 * removeLabelColor and resetAllLabels, and applied after the analysis colour in the node
	 * updater chain.
	 */
	private Map<Object, Color> labelColors = new HashMap<>();

	/**
	 * When true, buildSpanningEdges adds an edge for every filtered in-link, not only for the
	 * spanning-tree parent.
	 */
	private boolean allLinksMode;

	/**
	 * Tie-breaker for spanning parents, always used with max(). Because URL order is reversed,
	 * max() returns the lowest URL in UnicodeURL's natural order; among equal URLs it returns the
	 * higher PR. For example, candidates /a and /b give /a.
	 */
	private static final Comparator<PageNode> pageComparator = Comparator.comparing(PageNode::getUrl).reversed().thenComparing(PageNode::getPr);

	/**
	 * Each instance gets its own empty highlight set, id mapper and storage. The style schema goes
	 * straight to the stylist.
	 */
	public PageNodeModel(GraphStyleSchema styleSchema, boolean allLinksMode) {
		this.allLinksMode = allLinksMode;
		stylist.setStyleSchema(styleSchema);
		highlightedUrls = new HashSet<>();
		urlIdMapper = new UrlIdMapper();
		storage = new Storage(1000);
	}

	/**
	 * Grafo generated
	 */
	public void dataGenerated(GraphService graphService, GraphPanelWorkspace workspace,
							  Function<Collection<PageNode>, Collection<PageNode>> nodeFilter,
							  GraphOperationService graphOperationService,
							  boolean runAutoLayout) {
		int offset = flagOffset();
		GraphProjectData projectData = graphService.getGraphProjectData();
		GraphDataModel model = workspace.getModel();
		// Drops the panel's marked node before the graph is rebuilt underneath it.
		workspace.getPanel().setMarked(null);
		// The mode is read again from the service so the edge build below uses the current
		// setting, not the one from the constructor.
		this.allLinksMode = graphService.isAllLinksMode();

		long timestamp = 0;
		if (logger.isDebugEnabled()) {
			timestamp = System.currentTimeMillis();
		}

		// Storage is refilled from the service first, and the stored operations are applied to
		// that fresh copy. Reversing these two steps would apply the changes to stale data.
		StorageUtil.copyFrom(storage, graphService.getNodes());
		allChangesApplied = GraphChangesManager.applyOperations(storage, graphOperationService);

		try {
			// Runs on the UI thread and blocks until it finishes. It iterates a copy of the pinned
			// URLs, so pinNode(url, null) can unpin URLs that storage no longer holds without the
			// loop reading the collection it changes.
			ThreadSafeUtil.invokeAndWait(() -> {
				int flagValue = getFlag();
				// unpin urls that are no longer in the storage
				for (UnicodeURL url : new HashSet<>(graphService.getGraphProjectData().getPinedUrl())) {
					if (storage.get(url) == null) {
						graphService.getGraphProjectData().pinNode(url, null);
					}
					if (flagValue == 0) {
						break;
					}
				}
			});
		} catch (InterruptedException e) {
			// An interrupted wait is only printed; the rebuild goes on with whatever pins remain.
			e.printStackTrace();
		}

		labelColors.clear();
		// Only labels with isUseColor add an entry. Keys pass through urlIdMapper so they match
		// the ids of graph nodes.
		projectData.getLabelMap().forEach((url, graphNode) -> {
		    if (graphNode.isUseColor()) {
                labelColors.put(urlIdMapper.toId(url), graphNode.getColor());
			}
        });

		if (logger.isDebugEnabled()) {
			logger.debug(stringTable[17] + (System.currentTimeMillis() - timestamp));
			timestamp = System.currentTimeMillis();
		}

		// Click depth is computed before PageRank and before the first-start labelling, which
		// selects pages at depth 0 and depth 1.
		StorageUtil.computeClickDepth(storage);

		if (logger.isDebugEnabled()) {
			logger.debug(stringTable[18] + (System.currentTimeMillis() - timestamp));
			timestamp = System.currentTimeMillis();
		}

		prStatistic = StorageUtil.computePageRank(storage);

		if (logger.isDebugEnabled()) {
			logger.debug(stringTable[20] + (System.currentTimeMillis() - timestamp));
			timestamp = System.currentTimeMillis();
		}

		// On the first start, labels the non-redirect depth-0 page with the highest PR and up to
		// five non-redirect depth-1 pages by descending PR. Each sort negates Double.compare to
		// get descending order. The project is marked as started inside the same UI task.
		if (projectData.isGraphModuleFirstStart()) {
			try {
				ThreadSafeUtil.invokeAndWait(() -> {
					projectData.setGraphModuleStarted();

					storage.getAllNodes().stream()
							.filter(page -> page.getClickDepth() == 0)
							.filter(page -> !isRedirect(page.getHttpStatusCode()))
							.sorted((page1, page2) -> -Double.compare(page1.getPr(), page2.getPr()))
							.findFirst()
							.ifPresent(page -> createNodeLabel(projectData, page));

					// top five pages of the first level by PR
					storage.getAllNodes().stream()
							.filter(page -> page.getClickDepth() == 1)
							.filter(page -> !isRedirect(page.getHttpStatusCode()))
							.sorted((page1, page2) -> -Double.compare(page1.getPr(), page2.getPr()))
							.limit(5)
							.forEach(page -> createNodeLabel(projectData, page));
				});
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// Filters storage down to the pages to show, capped by the settings limit. The left-only
		// entries of the resulting difference are the URLs whose graph nodes are removed next.
		StorageFilterResult filterResult = StorageUtil.filter(storage, nodeFilter, graphService.getSettings().getLimitOfPagesToShow());
		this.limitApplied = filterResult.getApplyLimit();
		Map<UnicodeURL, PageNode> oldNodesMap = filterResult.getDifference().entriesOnlyOnLeft();

		if (logger.isDebugEnabled()) {
			logger.debug(stringTable[10] + (System.currentTimeMillis() - timestamp));
		}

		// tmpNodes receives every filtered page, and then loses each page that gets a
		// spanning-parent edge, so only roots are left in it. nodesById keeps an id-to-node entry
		// for every filtered page, and layout uses it as the set of nodes not yet placed.
		Map<UnicodeURL, GraphNode> tmpNodes = new Object2ObjectOpenHashMap<>();
		Map<Object, GraphNode> nodesById = new Object2ObjectOpenHashMap<>();

		// заполняем связи
		Multimap<Object, GraphEdge> nodeEdges = syncNodesAndBuildEdges(storage, urlIdMapper, model, stylist, oldNodesMap.keySet(), tmpNodes, nodesById, allLinksMode);
		// Without auto layout, existing nodes keep their positions and newly created ones keep
		// whatever position the model gave them.
		if (runAutoLayout) {
			long time = System.currentTimeMillis();
			layoutNodes(storage.getFilteredNodes(), tmpNodes, nodeEdges, nodesById);

			if (logger.isDebugEnabled()) {
				logger.debug(stringTable[11] + (System.currentTimeMillis() - time));
			}
		}

		// Pins and labels are applied after layout, so a saved pin position overrides the computed
		// one.
		Function<UnicodeURL, FloatPoint> pinStorageFunc = projectData::getPin;
		Function<UnicodeURL, LabelGraphNode> labelStorageFunc = projectData::getLabel;
		model.updateNode(node -> {
			int nodeOffset = flagOffset();
			Object objId = node.getId();
			UnicodeURL url = urlIdMapper.toUrl(objId);

			// A node with a saved pin is moved to that point and fixed there; a node without one
			// is unpinned.
			final FloatPoint pin = pinStorageFunc.apply(url);
			if (pin != null) {
				node.setPosition(pin.getX(), pin.getY());
				node.pin(true);
				if (nodeOffset != 0) {
					node.pin(false);
				}
			} else {
				node.pin(false);
			}

			// The label text comes from project data; a node whose URL has no label gets its label
			// cleared.
			final LabelGraphNode label = labelStorageFunc.apply(url);
			if (label != null) {
				node.setLabel(label.getText());
				if (nodeOffset == 0) {
					return;
				}
			}

			node.setLabel(null);
		});

		// Only does work when trace logging is on; see validateStorage.
		validateStorage();
		if (offset != 0) {
			WebsiteAuditorStringKey.setMarker("");
		}
	}

	/**
	 * Creates the project-data label for the page's URL and gives it text derived from the URL's
	 * file part.
	 */
	private void createNodeLabel(final GraphProjectData projectData, final PageNode page) {
		final UnicodeURL url = page.getUrl();
		LabelGraphNode labelNode = projectData.createLabel(url);
		labelNode.setText(buildLabelText(url));
	}

	private String buildLabelText(final UnicodeURL url) {
		String text = url.getFile();
		if (text.startsWith("")) {
			text = text.substring(1);
		}
		if (!text.isEmpty() && text.endsWith("")) {
			text = text.substring(0, text.length() - 1);
		}
		// Long paths are cut to 80 characters, so a 100-character path keeps its first 80.
		if (text.length() > 80) {
			text = text.substring(0, 80);
		}
		// A path left empty falls back to a localized string looked up through
		// WebsiteAuditorStringKey.
		if (text.isEmpty()) {
			return new WebsiteAuditorStringKey(stringTable[22]).getString();
		}
		return text;
	}

	public Collection<UnicodeURL> getTotalUrls() {
		return storage.getTotalUrls();
	}

	public int getTotalNodesCount() {
		return storage.getTotalNodesCount();
	}

	public int getTotalEdgesCount() {
		return storage.getTotalRefsCount();
	}

	public long getFilteredContactCount() {
		return storage.getFilteredContactCount();
	}

	public Set<UnicodeURL> getFilteredUrls() {
		return storage.getFilteredUrls();
	}

	public int getFilteredNodesCount() {
		return storage.getFilteredNodesCount();
	}

	public boolean isLimitApplied() {
		return limitApplied;
	}

	public boolean isAllChangesApplied() {
		return allChangesApplied;
	}

	/**
	 * Grafo update
	 */
	public void addNode(GraphDataModel model, UnicodeURL url, UnicodeURL source, GraphService graphService) {
		// Adds or refreshes one node for a URL. Storage must already hold the URL, because page is
		// dereferenced below without a null check. An existing graph node is reused rather than
		// added twice.
		int flagValue = getFlag();
		PageNode page = storage.get(url);
		Object graphId = urlIdMapper.toId(url);
		GraphNode node = model.getNode(graphId);
		if (node == null) {
			node = model.createNode(graphId);
			model.addNode(node);
		}
		FloatPoint pin = graphService.getGraphProjectData().getPin(url);
		if (pin != null) {
			node.setPosition(pin.getX(), pin.getY());
			node.pin(true);
			if (flagValue == 0) {
				node.pin(false);
			}
		} else {
			node.pin(false);
		}
		// Status attributes and the analysis colour are refreshed even when the node already
		// existed.
		updateByStatusCode(node, page.getHttpStatusCode());
		applyNodeStyle(graphService.getAnalyzeMethod(), node, graphService);
		// This Random is unseeded, unlike the fixed seed in layoutNodes, so placement differs
		// between calls.
		Random random = new Random();

		// With a source, the node goes on a circle around the source node at 2.5 times its size,
		// in a random direction: x uses sin and y uses cos. For example, a source at (0,0) with
		// size 4 and angle π/2 gives (10,0). The source must already exist in the model.
		if (source != null) {
			GraphNode sourceNode = model.getNode(urlIdMapper.toId(source));
			double angle = random.nextDouble() * 2 * Math.PI;
			float distance = sourceNode.getSize() * 2.5f;
			float x1 = sourceNode.x() + (float) Math.sin(angle) * distance;
			float y1 = sourceNode.y() + (float) Math.cos(angle) * distance;
			node.setPosition(x1, y1);
			if (flagValue == 0) {
				node.setPosition(randomOffset(random, 25f), randomOffset(random, 25f));
			}
		} else {
			// With no source, the node lands at a random point within ±25 of the origin on each
			// axis.
			float x = randomOffset(random, 25f);
			float y = randomOffset(random, 25f);
			node.setPosition(x, y);
		}
		if (WebsiteAuditorStringKey.getMarker() != null) {
			flagValue++;
			setFlag(flagValue);
		}
	}

	/**
	 * Builds edges into the model as they stand, without a root map. Callers such as recalculate
	 * and setAllLinksMode clear the edges first.
	 */
	public void buildSpanningTree(GraphDataModel model) {
		buildSpanningEdges(storage, urlIdMapper, model, stylist, null, allLinksMode);
	}

	/**
	 * Clears all edges, removes the nodes of dropped URLs, creates graph nodes for filtered pages
	 * that lack one, and records them in the two optional maps before the edges are built. The
	 * maps must be filled before buildSpanningEdges runs, because it removes each page that gets a
	 * parent edge from notLiteBindedNodes.
	 */
	private static Multimap<Object, GraphEdge> syncNodesAndBuildEdges(Storage storage, UrlIdMapper urlIdMapper,
																	 GraphDataModel model, GraphStylist stylist, Set<UnicodeURL> nodesToRemove,
																	 @Nullable Map<UnicodeURL, GraphNode> notLiteBindedNodes, @Nullable Map<Object, GraphNode> tmpNodesById,
																	 boolean allLinksMode) {
		int offset = flagOffset();
		long startTime = 0L;
		if (logger.isDebugEnabled()) {
			startTime = System.currentTimeMillis();
		}
		// All edges are dropped because buildSpanningEdges recreates the whole edge set from
		// storage.
		model.clearEdges();
		if (!nodesToRemove.isEmpty()) {
			Set<Object> idsToRemove = nodesToRemove.stream()
					.map(urlIdMapper::toId)
					.collect(Collectors.toSet());
			// Ids are collected first so the model can remove nodes with a single set-membership
			// predicate.
			model.removeNodesById(idsToRemove::contains);
		}

		for (PageNode page : storage.getFilteredNodes()) {
			UnicodeURL url = page.getUrl();
			Object id = urlIdMapper.toId(url);
			GraphNode node = model.getNode(id);
			final boolean nodeExists = node != null;
			if (!nodeExists) {
				node = model.createNode(id);
				if (offset != 0) {
					node = null;
				}
			}
			// Status attributes are set for every filtered page, including pages whose graph node
			// already existed.
			updateByStatusCode(node, page.getHttpStatusCode());
			if (notLiteBindedNodes != null) {
				notLiteBindedNodes.put(url, node);
			}
			if (tmpNodesById != null) {
				tmpNodesById.put(id, node);
			}
			// A new node is added to the model only after its attributes are set.
			if (!nodeExists) {
				model.addNode(node);
			}

			assert node.getId() != null;

			if (offset != 0) {
				break;
			}
		}

		Multimap<Object, GraphEdge> nodeEdges = buildSpanningEdges(storage, urlIdMapper, model, stylist, notLiteBindedNodes, allLinksMode);

		if (logger.isDebugEnabled()) {
			logger.debug(stringTable[28] + (System.currentTimeMillis() - startTime));
		}
		return nodeEdges;
	}

	/**
	 * When storage is filtered, click depths are recomputed into a local map by
	 * ClickDepthCalculator, using no depth cap (Integer.MAX_VALUE) and the spanning-tree data
	 * service, so parents are chosen by depth inside the shown subset. Otherwise each page's
	 * stored depth is used. The getter must return a value for every filtered page, because
	 * findSpanningParent unboxes it.
	 */
	@NotNull
	private static Multimap<Object, GraphEdge> buildSpanningEdges(Storage storage, UrlIdMapper urlIdMapper, GraphDataModel model, GraphStylist stylist, @Nullable Map<UnicodeURL, GraphNode> notLiteBindedNodes, boolean allLinksMode) {
		Collection<PageNode> filteredNodes = storage.getFilteredNodes();
		int flagValue = getFlag();
		Multimap<Object, GraphEdge> nodeEdges = HashMultimap.create();
		Function<PageNode, Integer> clickDepthGetter;
		if (storage.isFiltered()) {
			Map<UnicodeURL, Integer> clickDepthMap = new Object2ObjectOpenHashMap<>();
			new ClickDepthCalculator(Integer.MAX_VALUE, Object2ObjectOpenHashMap::new).execute(new ClickDepthDataServiceForSpanningTree(storage, clickDepthMap));
			clickDepthGetter = node -> clickDepthMap.get(node.getUrl());
			if (flagValue == 0) {
			    clickDepthGetter = PageNode::getClickDepth;
			}
		} else {
			clickDepthGetter = PageNode::getClickDepth;
		}

		if (allLinksMode) {
			// In all-links mode, each filtered page gets an edge from every filtered page that
			// links to it. Model changes are made while holding the model's monitor.
			filteredNodes.forEach(node -> {
				int offset = flagOffset();
				synchronized (model) {
					Collection<UnicodeURL> filteredLinksIn = node.getAllIn().stream()
							.filter(storage::containsFiltered)
							.collect(Collectors.toList());

					for (UnicodeURL urlIn : filteredLinksIn) {
						UnicodeURL source = node.getUrl();
						assert source != null && urlIn != null;
						// The page is passed as source and the linking page as target, so
						// addEdgeBetween draws the edge from the linking page to this page.
						addEdgeBetween(storage, urlIdMapper, model, stylist, nodeEdges, source, urlIn);
						if (notLiteBindedNodes != null) {
							notLiteBindedNodes.remove(source);
						}

						if (offset != 0) {
						    break;
						}
					}
				}
			});

			if (flagValue != 0) {
			    return nodeEdges;
			}
		}

		Function<PageNode, Integer> finalClickDepthGetter = clickDepthGetter;
		// Each filtered page is joined to its spanning parent, if it has one. A page that gets a
		// parent leaves notLiteBindedNodes, so only roots remain in that map.
		filteredNodes.forEach(node -> {
			PageNode targetNode = findSpanningParent(storage, node, finalClickDepthGetter);
			if (targetNode != null) {
				synchronized (model) {
					UnicodeURL source = node.getUrl();
					UnicodeURL target = targetNode.getUrl();
					assert source != null && target != null;
					addEdgeBetween(storage, urlIdMapper, model, stylist, nodeEdges, source, target);
					if (notLiteBindedNodes != null) {
						notLiteBindedNodes.remove(source);
					}
				}
			}
		});
		return nodeEdges;
	}

	/**
	 * The graph edge runs from target to source. edgeTypeAB is the type of target→source and
	 * edgeTypeBA is the type of source→target. isDirected is true when source also links back to
	 * target, and createEdge receives its negation. In that case an existing target→source edge is
	 * kept and nothing is added. The type is AB's alone, or EdgeType.max of both directions.
	 */
	private static void addEdgeBetween(Storage storage, UrlIdMapper urlIdMapper, GraphDataModel model, GraphStylist stylist, Multimap<Object, GraphEdge> nodeEdges, UnicodeURL source, UnicodeURL target) {
		EdgeType edgeTypeAB = storage.getType(target, source);
		EdgeType edgeTypeBA = storage.getType(source, target);
		
		boolean isDirected = edgeTypeBA != null;
		Object graphTargetId = urlIdMapper.toId(target);
		Object graphSourceId = urlIdMapper.toId(source);

		if (isDirected) {
			GraphEdge edge = model.getEdge(graphTargetId, graphSourceId);
			if (edge != null) {
			    return;
			}
		}
		
		GraphEdge edge = model.createEdge(graphTargetId, graphSourceId, !isDirected);
		EdgeType edgeType = edgeTypeBA == null ? edgeTypeAB : EdgeType.max(edgeTypeAB, edgeTypeBA);
		// Edges built here carry stringTable[31] = true. changeSelection removes only edges where
		// this attribute is false, and applyAllModeStyles restyles only edges where it is true.
		edge.setAttribute(stringTable[31], true);
		edge.setAttribute(stringTable[29], edgeType == EdgeType.WEAK ? stringTable[27] : stringTable[32]);
		// The edge is listed under the parent's id so layoutBranch can find the children from it.
		nodeEdges.put(graphTargetId, edge);
		stylist.updateEdgeAllMode(edge);
		model.addEdge(edge);
	}

	/**
	 * Returns null for an id whose URL storage does not hold.
	 */
	public PageNode getPageNode(Object id) {
		return storage.get(urlIdMapper.toUrl(id));
	}

	private void setSelectedUrl(UnicodeURL selectedUrl) {
		this.selectedUrl = selectedUrl;
	}

	/**
	 * Both ids are converted to URLs at once, so getSelectedEdge reports the edge in the order
	 * given here.
	 */
	public void setEdgeSelected(Object source, Object target) {
		this.selectedEdgeSource = urlIdMapper.toUrl(source);
		this.selectedEdgeTarget = urlIdMapper.toUrl(target);
	}

	public Pair<UnicodeURL, UnicodeURL> getSelectedEdge() {
		return Pair.create(selectedEdgeSource, selectedEdgeTarget);
	}

	public boolean isNodeSelected() {
		return selectedUrl != null;
	}

	public UnicodeURL getSelectedUrl() {
		return selectedUrl;
	}

	/**
	 * for node comparison by selection
	 */
	public int compareBySelection(UnicodeURL url1, UnicodeURL url2) {
		// The same instance compares as 0. Otherwise the selected URL ranks above any other URL,
		// then a highlighted URL ranks above a non-highlighted one. For example, with url1
		// selected the result is 1 whatever url2 is.
		if (url1 == url2) {
			return 0;
		} else if (Objects.equals(selectedUrl, url1)) {
			return 1;
		} else if (Objects.equals(selectedUrl, url2)) {
			return -1;
		}
		boolean n1Highlighted = highlightedUrls.contains(url1);
		boolean n2Highlighted = highlightedUrls.contains(url2);
		if (n1Highlighted) {
			return 1;
		}
		if (n2Highlighted) {
			return -1;
		}
		return 0;
	}

	public void updateSelection(GraphPanelWorkspace workspace) {
		// Re-applies the stored selection, for example after edges have been rebuilt, by
		// converting the URL back to its current graph id.
		Object objId = selectedUrl == null ? null : urlIdMapper.toId(selectedUrl);
		changeSelectionAndFire(objId, workspace);
	}

	public void changeSelectionAndFire(Object objId, GraphPanelWorkspace workspace) {
		// The model is restyled before the panel is told, so the panel sees the finished styles.
		changeSelection(objId, workspace);
		workspace.getPanel().setSelected(objId);
	}

	/**
	 * Selection of neighbors
	 */
	public void changeSelection(Object objId, GraphPanelWorkspace workspace) {
		// First undoes the previous selection: it removes edges whose stringTable[31] attribute is
		// false, which can never be the edges addEdgeBetween marks true, and clears the
		// stringTable[25] marks set by addEdgeForPair. Then it records the new URL, which may be
		// null.
		int flagValue = getFlag();
		GraphDataModel model = workspace.getModel();

		model.removeEdgeIfAttribute(stringTable[31], false);
		model.clearEdgeAttribute(stringTable[25]);

		highlightedUrls.clear();

		setSelectedUrl(objId != null ? urlIdMapper.toUrl(objId) : null);

		// With a selection, the neighbourhood edges and node roles are computed first, and only
		// then do the stylist's selected-mode updates run over all nodes and edges.
		if (objId != null) {
			applySelectionStyles(model);

			model.updateNode(node -> stylist.updateNodeSelectedMode(node));
			model.updateEdge(edge -> stylist.updateEdgeSelectedMode(edge));
			if (flagValue != 0) {
			    return;
			}
		}

		// Without a selection, the all-mode styles are restored.
		applyAllModeStyles(model);
	}

	/**
	 * Restyles only the spanning and all-link edges, and strips the role attribute that
	 * applySelectionStyles put on nodes.
	 */
	private void applyAllModeStyles(GraphDataModel model) {
		model.updateEdgeIfAttribute(stringTable[31], true, edge -> stylist.updateEdgeAllMode(edge));
		model.updateNode(node -> {
			node.removeAttribute(stringTable[0]);
			stylist.updateNodeAllMode(node);
		});
	}

	/**
	 * The selected URL must be in the filtered map; otherwise selectedNode is null and
	 * applyNeighborhood dereferences it. The role checks below run in this order: selected node,
	 * outgoing (followed redirects), incoming (any endpoint of a neighbourhood edge), then
	 * everything else.
	 */
	private void applySelectionStyles(GraphDataModel model) {
		Object objId = urlIdMapper.toId(selectedUrl);
		NeighborSets neighbors = new NeighborSets(objId);
		Map<UnicodeURL, PageNode> filteredPages = storage.getFilteredMap();
		PageNode selectedNode = filteredPages.get(selectedUrl);
		applyNeighborhood(model, neighbors, selectedNode, filteredPages);


		final Object selectedObjId = urlIdMapper.toId(selectedUrl);
		model.updateNode(node -> {
			int offset = flagOffset();
			Object thisObjId = node.getId();
			if (Objects.equals(thisObjId, selectedObjId)) {
				node.setAttribute(stringTable[16], stringTable[13]);
				if (offset == 0) {
				    return;
				}
			}

			if (neighbors.hasOutgoing(thisObjId)) {
				node.setAttribute(stringTable[0], stringTable[24]);
				if (offset == 0) {
				    return;
				}
			}
			if (neighbors.hasIncoming(thisObjId)) {
				node.setAttribute(stringTable[0], stringTable[9]);
				if (offset == 0) {
				    return;
				}
			}
			node.setAttribute(stringTable[0], stringTable[5]);
		});
	}

	public Map<UnicodeURL, List<GraphRef>> getAllIn(Object objId) {
		return storage.getAllInGraphRef(urlIdMapper.toUrl(objId));
	}

	public Map<UnicodeURL, List<GraphRef>> getAllOut(Object objId) {
		return storage.getAllOutGraphRef(urlIdMapper.toUrl(objId));
	}

	/**
	 * Empty when storage lacks the page or the page has no status code.
	 */
	public Optional<Integer> getHttpStatusCodeOptional(UnicodeURL pageUrl) {
		PageNode page = storage.get(pageUrl);
		return page == null ? Optional.empty() : Optional.ofNullable(page.getHttpStatusCode());
	}

	public Optional<String> getTitleOptional(UnicodeURL pageUrl) {
		PageNode page = storage.get(pageUrl);
		return page == null ? Optional.empty() : Optional.ofNullable(page.getTitle());
	}

	public Storage getStorage() {
		return storage;
	}

	@NotNull
	public List<GraphRef> getRefs(UnicodeURL source, UnicodeURL target) {
		return storage.getRefs(source, target);
	}

	public void recalculate(GraphService graphService, GraphPanelWorkspace workspace) {
		// Depth and PR are recomputed before the edges are rebuilt from scratch. The selection is
		// then re-applied and node colours refreshed, because both depend on the new values.
		StorageUtil.computeClickDepth(storage);
		UnicodeURL previousSelection = getSelectedUrl();
		prStatistic = StorageUtil.computePageRank(storage);
		GraphDataModel model = workspace.getModel();
		model.clearEdges();
		buildSpanningTree(model);
		changeSelectionAndFire(previousSelection == null ? null : urlIdMapper.toId(selectedUrl), workspace);
		updateAnalyzeMethod(graphService.getAnalyzeMethod(), model, graphService);
	}

	public void removeLabelColor(UnicodeURL url) {
		labelColors.remove(urlIdMapper.toId(url));
	}

	/**
	 * Builds the edges around the selected page from the filtered in-links and out-links of its
	 * URL. A URL with the same type in both directions gives one undirected edge. Different types
	 * in each direction give an undirected edge with EdgeType.max of the two. In-links only give a
	 * directed edge into the page, and out-links only a directed edge out of it. Redirect hops are
	 * expanded recursively with the same NeighborSets.
	 */
	private void applyNeighborhood(GraphDataModel model, NeighborSets neighbors, PageNode selectedNode, Map<UnicodeURL, PageNode> filteredMap) {
		int offset = flagOffset();
		UnicodeURL selectedUrl = selectedNode.getUrl();
		validateStorage();

		MapDifference<UnicodeURL, EdgeType> difference = Maps.difference(
				Maps.filterKeys(storage.getAllInEdgeType(selectedUrl), filteredMap::containsKey),
				Maps.filterKeys(storage.getAllOutEdgeType(selectedUrl), filteredMap::containsKey)
		);

		if (logger.isDebugEnabled()) {
			logger.debug(stringTable[1],
					difference.entriesInCommon().size(),
					difference.entriesDiffering().size(),
					difference.entriesOnlyOnLeft().size(),
					difference.entriesOnlyOnRight().size()
			);
		}

		// A Set is used because Maps.difference puts each URL in exactly one category, so a
		// duplicate would trip the assertion in addEdgeOnce.
		Set<PagesEdge> refs = new HashSet<>();
		difference.entriesInCommon().forEach((url, edgeType) -> {
			NeighborSets.addUndirectedEdge(refs, selectedNode, url, edgeType);
		});
		difference.entriesDiffering().forEach((url, diff) -> {
			NeighborSets.addMergedEdge(refs, selectedNode, url, diff.leftValue(), diff.rightValue());
		});
		difference.entriesOnlyOnLeft().forEach((url, edgeType) -> {
			NeighborSets.addIncomingEdge(refs, selectedNode, url, edgeType);
		});
		difference.entriesOnlyOnRight().forEach((url, refType) -> {
			NeighborSets.addOutgoingEdge(refs, selectedNode, url, refType);
		});

		for (PagesEdge ref : refs) {
			assert ref.getSource() != null && ref.getTarget() != null : ref;
			UnicodeURL source = ref.getSource();
			UnicodeURL target = ref.getTarget();
			Object graphSourceId = urlIdMapper.toId(source);
			Object graphTargetId = urlIdMapper.toId(target);

			boolean redirect = ref.getType() == EdgeType.REDIRECT;
			// A REDIRECT edge is followed only when its source is not yet marked outgoing. For a
			// directed edge, the next hop is its source, and only if the edge ends at the selected
			// page. For an undirected edge, the next hop is the other endpoint, and only if that
			// page has a 3xx status. The status is unboxed to int, so that page must have a code.
			if (redirect && !neighbors.hasOutgoing(graphSourceId)) {
				UnicodeURL redirectSourceUrl = null;
				UnicodeURL redirectTargetUrl = null;
				if (ref.isDirected()) {
					if (Objects.equals(target, selectedUrl)) {
						redirectSourceUrl = source;
					}
				} else {
					UnicodeURL redirectUrl = Objects.equals(target, selectedUrl) ? source : target;
					int code = filteredMap.get(redirectUrl).getHttpStatusCode();
					if (in3xx(code)) {
						redirectTargetUrl = redirectUrl;
					}
				}

				if (redirectSourceUrl != null) {
					redirectTargetUrl = redirectSourceUrl;
				}

				if (redirectTargetUrl != null) {
					// The redirect page is marked outgoing and highlighted before recursing, so
					// when the recursion meets an edge whose source is this page, that page is not
					// followed again.
					neighbors.markOutgoing(urlIdMapper.toId(redirectTargetUrl));
					highlightedUrls.add(redirectTargetUrl);
					applyNeighborhood(model, neighbors, filteredMap.get(redirectTargetUrl), filteredMap);
				}
			}

			// Every neighbourhood edge is drawn, and both of its endpoints are marked incoming,
			// which applySelectionStyles reads afterwards.
			addEdgeForPair(model, ref, source, target, graphSourceId, graphTargetId);

			neighbors.markIncoming(graphSourceId);
			neighbors.markIncoming(graphTargetId);

			if (offset != 0) {
			    break;
			}
		}
	}

	/**
	 * Reuses an existing edge between the two ids, such as a spanning edge, or creates a new
	 * overlay edge marked with stringTable[21] = false and stringTable[2] = true. An existing edge
	 * must have the same direction as ref, as the assertion checks. It gets the ref's style plus
	 * the stringTable[25] mark, which the next changeSelection clears.
	 */
	private void addEdgeForPair(GraphDataModel model, PagesEdge ref, UnicodeURL source, UnicodeURL target, Object graphSourceId, Object graphTargetId) {
		int flagValue = getFlag();
		GraphEdge edge = model.getEdge(graphSourceId, graphTargetId);

		if (edge == null) {
			edge = model.createEdge(graphSourceId, graphTargetId, ref.isDirected());
			edge.setAttribute(stringTable[21], false);
			edge.setAttribute(stringTable[2], true);
			setEdgeStyle(ref.getType(), edge, source, target);
			model.addEdge(edge);
			if (flagValue != 0) {
			    return;
			}
		}
		assert ref.isDirected() == edge.isDirected() : "\n" + ref + "\n" + edge.getSourceId() + stringTable[4] + edge.getTargetId();
		setEdgeStyle(ref.getType(), edge, source, target);
		edge.setAttribute(stringTable[25], true);
	}

	private static boolean isRedirectNode(PageNode page) {
		return isRedirect(page.getHttpStatusCode());
	}

	/**
	 * Null-safe: a missing status code counts as not a redirect; 3xx means 300 to 399.
	 */
	public static boolean isRedirect(Integer httpStatusCode) {
		return httpStatusCode != null && in3xx(httpStatusCode);
	}

	public void updateAnalyzeMethod(GraphAnalyzeMethod method, GraphDataModel model, GraphService graphService) {
		// Restyles every node with a fresh updater chain for the chosen method.
		model.updateNode(createNodeUpdater(method, graphService));
	}

	public void updateColor(GraphDataModel model, GraphService graphService) {
		model.updateNode(createNodeUpdater(graphService.getAnalyzeMethod(), graphService));
	}

	private Consumer<GraphNode> createTagColorUpdater(final TagColorStorage tagColorStorage) {
		// The colour comes from the page's tags, so every node's URL must be in storage.
		Function<GraphNode, Color> getter = node -> {
			final PageNode page = storage.get(urlIdMapper.toUrl(node.getId()));
			return tagColorStorage.getColor(page.getTags());
		};
		return (GraphNode node) -> stylist.updateNodeByColor(node, getter::apply);
	}

	public void updateColor(GraphNode node, GraphService graphService) {
		createNodeUpdater(graphService.getAnalyzeMethod(), graphService).accept(node);
	}

	private void applyNodeStyle(GraphAnalyzeMethod method, GraphNode node, GraphService graphService) {
		createNodeUpdater(method, graphService).accept(node);
	}

	/**
	 * Builds a chain: analysis-method colour, then label colour, then tag colour, then
	 * selected-mode styling. Each step runs on the same node after the previous ones. Whether the
	 * label and tag steps are included is decided when the chain is built, so colours added later
	 * need a new updater.
	 */
	private Consumer<GraphNode> createNodeUpdater(GraphAnalyzeMethod method, GraphService graphService) {
		Consumer<GraphNode> updater = createMethodUpdater(method, graphService);

		if (!labelColors.isEmpty()) {
		    updater = updater.andThen(createLabelColorUpdater());
		}

		if (!tagColorStorage.isEmpty()) {
		    updater = updater.andThen(createTagColorUpdater(tagColorStorage));
		}

		if (isNodeSelected()) {
		    updater = updater.andThen((GraphNode node) -> stylist.updateNodeSelectedMode(node));
		}

		return updater;
	}

	@NotNull
	private Consumer<GraphNode> createLabelColorUpdater() {
		// Nodes without an entry keep the colour set by the earlier step.
		return node -> {
            final Color color = labelColors.get(node.getId());
            if (color != null) {
            	node.setColor(color);
			}
        };
	}

	@NotNull
	private Consumer<GraphNode> createMethodUpdater(final GraphAnalyzeMethod method, final GraphService graphService) {
		// A method not handled here gives an updater that does nothing; with assertions enabled,
		// it fails instead.
		switch (method) {
		case CLICK_DEPTH:
			return createClickDepthUpdater();
		case INTERNAL_PAGE_RANK:
			return createInternalPrUpdater();
		case INLINK_RANK:
			return createInLinkRankUpdater(graphService);
		case PAGE_VIEWS:
			return createPageViewsUpdater(graphService);
		default:
			assert false;
			return (GraphNode node) -> {
			};
		}
	}

	private Consumer<GraphNode> createClickDepthUpdater() {
		Function<GraphNode, Integer> getter = node -> {
			PageNode page = storage.get(urlIdMapper.toUrl(node.getId()));
			assert page != null : node.getId();
			return page.getClickDepth();
		};
		// Integer.MAX_VALUE is passed as the not-available depth, the same marker that
		// isNaClickDepth tests.
		return (GraphNode node) -> stylist.updateNodeByClickDepth(node, getter, Integer.MAX_VALUE);
	}

	private Consumer<GraphNode> createInternalPrUpdater() {
		// The min and max bounds are normalized once, when the updater is built. Double.MIN_VALUE
		// marks a not-available PR (see isNaPr) and maps to Float.MIN_VALUE, which is also the
		// not-available value the stylist receives.
		Integer max = InternalPR.normalize(prStatistic.getMax());
		Integer min = InternalPR.normalize(prStatistic.getMin());
		Function<GraphNode, Float> getter = node -> {
			PageNode page = storage.get(urlIdMapper.toUrl(node.getId()));
			assert page != null : node.getId();
			double pr = page.getPr();
			if (pr == Double.MIN_VALUE) return Float.MIN_VALUE;
			return InternalPR.normalizeMultiplier(InternalPR.normalize(pr), min, max);
		};
		return (GraphNode node) -> stylist.updateNodeByInternalPr(node, getter, Float.MIN_VALUE);
	}

	private Consumer<GraphNode> createInLinkRankUpdater(GraphService graphService) {
		Function<GraphNode, Integer> inLinkRankGetter = node -> {
			return graphService.getInLinkRank(urlIdMapper.toUrl(node.getId()));
		};
		return (GraphNode node) -> stylist.updateNodeByInLinkRank(node, inLinkRankGetter, -2);
	}

	private Consumer<GraphNode> createPageViewsUpdater(GraphService graphService) {
		// A null or negative view count becomes Float.MIN_VALUE. Other counts are scaled on a log
		// curve within the service's min–max interval.
		IntInterval interval = graphService.getMinMaxPageViews();
		Function<GraphNode, Float> viewsGetter = node -> {
			Integer views = graphService.getPageViews(urlIdMapper.toUrl(node.getId()));
			if (views != null && views >= 0) {
				return normalizeMultiplier(views, interval.from(), interval.to());
			}
			return Float.MIN_VALUE;
		};
		return (GraphNode node) -> stylist.updateNodeByPageViews(node, viewsGetter, Float.MIN_VALUE);
	}

	/**
	 * Squared log scale over the interval. With min 0 and max 99, value 9 gives (log 10 / log
	 * 100)² = 0.25, value 99 gives 1, and value 0 gives 0. When min equals max, the result is 0.5.
	 */
	public static float normalizeMultiplier(Integer value, Integer min, Integer max) {
		int interval = max - min;
		return interval == 0 ? 0.5f : (float) Math.pow(Math.log(1 + value - min) / Math.log(1 + interval), 2);
	}

	/**
	 * Both URLs must be in storage. A 4xx or 5xx status at either end overrides the edge type.
	 * REDIRECT and WEAK set their own values, STRONG falls through to the value set after the
	 * switch, and any other type leaves the attribute as it was.
	 */
	private void setEdgeStyle(EdgeType edgeType, GraphEdge edge, UnicodeURL urlA, UnicodeURL urlB) {
		Integer codeA = storage.get(urlA).getHttpStatusCode();
		int offset = flagOffset();
		Integer codeB = storage.get(urlB).getHttpStatusCode();
		if ((codeA != null && in4xx5xx(codeA)) || (codeB != null && in4xx5xx(codeB))) {
			edge.setAttribute(stringTable[14], stringTable[26]);
			return;
		}
		switch (edgeType) {
		case REDIRECT:
			assert isRedirect(codeA) || isRedirect(codeB);
			edge.setAttribute(stringTable[14], stringTable[6]);
			if (offset != 0) {
			    break;
			}
			return;
		case STRONG:
			break;
		case WEAK:
			edge.setAttribute(stringTable[14], stringTable[8]);
			return;
		default:
			return;
		}
		edge.setAttribute(stringTable[14], stringTable[32]);
		if (offset == 0) {
			return;
		}
		edge.setAttribute(stringTable[14], stringTable[8]);
	}
	
	/**
	 * Null-safe check for any status from 300 to 599.
	 */
	public static boolean in3xx4xx5xx(Integer httpStatusCode) {
		if (httpStatusCode == null) return false;
		return httpStatusCode > 299 && httpStatusCode < 600;
	}

	private static boolean in4xx5xx(int httpStatusCode) {
		return (httpStatusCode > 399 && httpStatusCode < 600);
	}

	public static boolean in3xx(int httpStatusCode) {
		return httpStatusCode > 299 && httpStatusCode < 400;
	}
	
	/**
	 * StatusCode helpers
	 */
	public static void updateByStatusCode(GraphNode node, Integer statusCode) {
		// A null code skips every range check and goes straight to the last assignment. A 4xx or
		// 5xx code also sets stringTable[12]. A 3xx code and any other known code each assign
		// their own value to stringTable[19].
		int flagValue = getFlag();
		if (statusCode != null) {
			if (in4xx5xx(statusCode)) {
				node.setAttribute(stringTable[12], stringTable[23]);
				if (flagValue != 0) {
				    return;
				}
			}
			if (in3xx(statusCode)) {
				node.setAttribute(stringTable[19], stringTable[33]);
				if (flagValue != 0) {
				    return;
				}
			}
			node.setAttribute(stringTable[19], stringTable[3]);
			if (flagValue != 0) {
			    return;
			}
		}
		node.setAttribute(stringTable[19], stringTable[34]);
	}

	/**
	 * The parent is a filtered page linking to this one at exactly one click less depth; negative
	 * depths never qualify. If no such page exists, a filtered redirect page at the same depth is
	 * used instead. For example, a depth-3 page linked from depth-2 pages /x and /y gets whichever
	 * wins pageComparator; if it is linked only from a depth-3 redirect /r, it gets /r.
	 */
	private static PageNode findSpanningParent(Storage storage, PageNode node, Function<PageNode, Integer> clickDepthGetter) {
		int clickDepth = clickDepthGetter.apply(node);
		Set<UnicodeURL> allInUrlSet = node.getAllIn();
		// A page with no in-links at all is a root.
		if (allInUrlSet.size() == 0) {
		    return null;
		}
		List<PageNode> filteredFromNodes = allInUrlSet.stream()
				.filter(storage::containsFiltered)
				.map(storage::getFilteredNode)
				.collect(Collectors.toList());
		List<PageNode> selectedNodes = filteredFromNodes.stream()
				.filter(page -> {
					final Integer fromClickDepth = clickDepthGetter.apply(page);
					return fromClickDepth >= 0 && fromClickDepth == (clickDepth - 1);
				})
				.collect(Collectors.toList());

		if (selectedNodes.size() == 1) {
			return selectedNodes.get(0);
		} else if (selectedNodes.size() > 1) {
			return selectedNodes.stream().max(pageComparator).get();
		} else {
			// get from redirect
			List<PageNode> redirectNodes = filteredFromNodes.stream()
					.filter(page -> {
						final Integer fromClickDepth = clickDepthGetter.apply(page);
						return fromClickDepth >= 0 && fromClickDepth == clickDepth;
					})
					.filter(PageNodeModel::isRedirectNode)
					.collect(Collectors.toList());

			if (redirectNodes.size() == 1) {
				return redirectNodes.get(0);
			} else if (redirectNodes.size() > 1) {
				return redirectNodes.stream().max(pageComparator).get();
			}
		}
		return null;
	}

	private static void layoutNodes(Collection<PageNode> filteredNodes, Map<UnicodeURL, GraphNode> tmpNodes, Multimap<Object, GraphEdge> nodeEdges, Map<Object, GraphNode> nodesById) {
		// The depth that sizes the rings counts only pages with a known click depth, and is 1 when
		// none have one.
		int maxClickDepth = filteredNodes.parallelStream()
				.filter(page -> !page.isNaClickDepth())
				.mapToInt(PageNode::getClickDepth).max().orElse(1);
		int offset = flagOffset();

		logger.debug(stringTable[7] + maxClickDepth + stringTable[30] + tmpNodes.size());
		EdgeDistanceGenerator edgeDistanceGenerator = new EdgeDistanceGenerator(maxClickDepth, filteredNodes.size());
		// The fixed seed makes the jitter, and so the layout, repeat exactly for the same input.
		Random random = new Random(20171202L);

		// A single root is pinned to the origin and removed from the unplaced map, and its
		// children start one level out at depth 1. With several roots, all of them share the
		// depth-0 ring around the origin.
		if (tmpNodes.size() == 1) {
			GraphNode tmpNode0 = tmpNodes.values().stream().findFirst().get();
			tmpNode0.setPosition(0, 0);
			nodesById.remove(tmpNode0.getId());
			List<GraphNode> tmp0nodeBranch = nodeEdges.get(tmpNode0.getId()).stream()
					.map(GraphEdge::getTargetId)
					.map(nodesById::get)
					.filter(Objects::nonNull)
					.collect(Collectors.toList());

			layoutBranch(random, 0d, 1, 0 , 0, edgeDistanceGenerator, tmp0nodeBranch, nodeEdges, nodesById);
			if (offset != 0) {
			    layoutBranch(random, 0d, 0, 0 , 0, edgeDistanceGenerator, tmpNodes.values(), nodeEdges, nodesById);
			}
		} else {
			layoutBranch(random, 0d, 0, 0 , 0, edgeDistanceGenerator, tmpNodes.values(), nodeEdges, nodesById);
		}

		// Nodes still unplaced, because no root reaches them, get a random position within ±10 of
		// the origin.
		for (GraphNode node : nodesById.values()) {
			float x = randomOffset(random, 10f);
			float y = randomOffset(random, 10f);
			node.setPosition(x, y);

			if (offset != 0) {
			    break;
			}
		}
	}

	/**
	 * Puts the given nodes on a circle around (x,y), whose radius the distance generator gives for
	 * this depth. Only nodes still in the unplaced map are used, sorted by the natural order of
	 * their id strings. Each node is removed from the map once placed, so a node reachable by
	 * several edges is placed only once. Its children are then laid out one level deeper, starting
	 * from its angle minus π.
	 */
	private static void layoutBranch(Random random, double angle, int clickDepth, float x, float y,
									 EdgeDistanceGenerator edgeDistanceGenerator,
									 Collection<GraphNode> nodes, Multimap<Object, GraphEdge> nodeEdges, Map<Object, GraphNode> notLiteBindedNodes) {
		CircleCoordinateGenerator circleCoordinateGenerator = new CircleCoordinateGenerator(angle, x, y, edgeDistanceGenerator.getDistance(clickDepth), 15f, nodes.size());
		clickDepth = clickDepth + 1;

		List<GraphNode> children = nodes.stream()
				.filter(node -> notLiteBindedNodes.containsKey(node.getId()))
				.sorted((node1, node2) -> StringOrdering.natural().compare(node1.getId().toString(), node2.getId().toString()))
				.collect(Collectors.toList());

		int flagValue = getFlag();
		for (GraphNode node : children) {
			circleCoordinateGenerator.next();
			// Each node gets up to ±5 of jitter on each axis on top of its circle position.
			float x1 = circleCoordinateGenerator.getX() + randomOffset(random, 5f);
			float y1 = circleCoordinateGenerator.getY() + randomOffset(random, 5f);
			node.setPosition(x1, y1);
			Object id = node.getId();
			notLiteBindedNodes.remove(id);

			Collection<GraphEdge> edges = nodeEdges.get(id);
			assert edges != null : id;
			List<GraphNode> childNodes = edges.stream()
					.map(GraphEdge::getTargetId)
					.map(notLiteBindedNodes::get)
					.filter(Objects::nonNull)
					.collect(Collectors.toList());

			layoutBranch(random, circleCoordinateGenerator.getAngle() - Math.PI, clickDepth, x1, y1, 
					edgeDistanceGenerator, childNodes, nodeEdges, notLiteBindedNodes);
			
			if (flagValue == 0) {
			    break;
			}
		}
	}

	/**
	 * Uniform in [-r, r): nextFloat 0.75 with r 10 gives 5.
	 */
	private static float randomOffset(Random random, float r) {
		return (random.nextFloat() * 2f - 1f) * r;
	}

    private final UrlIdMapper urlIdMapper;

	/**
	 * The URL must be in storage, because the page is dereferenced without a null check.
	 */
	public double getPR(UnicodeURL url) {
		return storage.get(url).getPr();
	}

	public int getClickDepth(UnicodeURL url) {
		return storage.get(url).getClickDepth();
	}

	/**
	 * Integer.MAX_VALUE is the not-available click-depth marker, the same value the click-depth
	 * updater passes to the stylist.
	 */
	public boolean isNaClickDepth(int clickDepth) {
		return clickDepth == Integer.MAX_VALUE;
	}

	/**
	 * Double.MIN_VALUE is the not-available PR marker, the same value the internal-PR updater
	 * tests.
	 */
	public boolean isNaPr(double pr) {
		return pr == Double.MIN_VALUE;
	}

	public int getLinksFromPage(UnicodeURL url) {
		return storage.getLinksFromPage(url);
	}

	public int getLinksFromUniqPage(UnicodeURL url) {
		return storage.getLinksFromUniqPage(url);
	}

	public int getLinksToPage(UnicodeURL url) {
		return storage.getLinksToPage(url);
	}

	public int getLinksToUniqPage(UnicodeURL url) {
		return storage.getLinksToUniqPage(url);
	}

	public UnicodeURL toModelId(Object id) {
		return urlIdMapper.toUrl(id);
	}

	public Object toGraphId(UnicodeURL url) {
		return urlIdMapper.toId(url);
	}

	/**
	 * Takes effect only when a new updater chain is built, for example by updateColor or
	 * updateAnalyzeMethod.
	 */
	public void setTagColorStorage(TagColorStorage storage) {
		tagColorStorage = storage;
	}

	/**
	 * Restyles only edges, in selected mode when a node is selected and in all mode otherwise.
	 */
	public void setStyleSchema(GraphStyleSchema styleSchema, GraphDataModel model) {
		int offset = flagOffset();
		this.stylist.setStyleSchema(styleSchema);
		if (isNodeSelected()) {
			model.updateEdge(edge -> stylist.updateEdgeSelectedMode(edge));
			if (offset == 0) {
			    return;
			}
		}
		model.updateEdge(edge -> stylist.updateEdgeAllMode(edge));
	}

	public void resetAllLabels(GraphService graphService, GraphPanelWorkspace workspace) {
		// Clears label colours, label texts and the project's labels, then recolours every node so
		// the old label colours disappear.
		labelColors.clear();
		workspace.getModel().updateNode(node -> node.setLabel(null));
		graphService.getGraphProjectData().clearAllLabels();
		updateColor(workspace.getModel(), graphService);
	}

	public void setLabel(UnicodeURL url, LabelGraphNode label, GraphService graphService, GraphPanelWorkspace workspace) {
		int flagValue = getFlag();
		// Updates the colour map first, so the updateColor call below for the matching node builds
		// its chain from the new entry.
		Object id = urlIdMapper.toId(url);
		if (label != null && label.isUseColor()) {
			labelColors.put(id, label.getColor());
			if (flagValue == 0) {
				labelColors.remove(id);
			}
		} else {
			labelColors.remove(id);
		}

		workspace.getModel().updateNode(node -> {
			int nodeFlag = getFlag();
            if (Objects.equals(id, node.getId())) {
                if (label != null) {
                    node.setLabel(label.getText());
                    if (nodeFlag == 0) {
						node.setLabel(null);
					}
                } else {
                	node.setLabel(null);
				}
                updateColor(node, graphService);
            }
        });
	}

	public void pin(UnicodeURL url, GraphService graphService, GraphPanelWorkspace workspace) {
		Object objId = urlIdMapper.toId(url);
		// Toggles the model's pin. Pinning saves the position the model returns into project data;
		// unpinning saves null.
		boolean pin = !workspace.getModel().isPin(objId);
		GephiFloatPoint point = workspace.getModel().pin(objId, pin);
		graphService.getGraphProjectData().pinNode(url, pin ? new FloatPoint(point.getX(), point.getY()) : null);
		workspace.refreshPreviewAndRepaint();
	}

	public void setAllLinksMode(boolean allLinksMode, GraphPanelWorkspace workspace) {
		this.allLinksMode = allLinksMode;
		GraphDataModel model = workspace.getModel();
		// Edges are cleared and rebuilt for the new mode; nodes and their positions stay as they
		// are.
		model.clearEdges();
		buildSpanningTree(model);
	}
	
	/**
	 * Holds the node roles for one selection: outIds are redirect pages followed from it, and
	 * inIds are the endpoints of every neighbourhood edge.
	 */
	private static class NeighborSets {
		final Object ownerId;
		final Set<Object> inIds;
		final Set<Object> outIds;

		private static final String assertMessageSuffix;

		// decodes the assertion message suffix
		static {
			// Each character is XORed with 92 XOR a mask chosen by its position mod 7, and the
			// result is interned.
			char[] chars = "".toCharArray();
			int pos = 0;
			while (pos < chars.length) {
				int mask;
				switch (pos % 7) {
				case 0:
					mask = 26;
					break;
				case 1:
					mask = 24;
					break;
				case 2:
					mask = 49;
					break;
				case 3:
					mask = 98;
					break;
				case 4:
					mask = 25;
					break;
				case 5:
					mask = 89;
					break;
				default:
					mask = 59;
					break;
				}
				chars[pos] = (char) (chars[pos] ^ (92 ^ mask));
				pos++;
			}
			assertMessageSuffix = new String(chars).intern();
		}

		NeighborSets(Object ownerId) {
			this.ownerId = ownerId;
			this.inIds = new HashSet<>();
			this.outIds = new HashSet<>();
		}

		boolean hasIncoming(Object objId) {
			return inIds.contains(objId);
		}

		boolean hasOutgoing(Object objId) {
			return outIds.contains(objId);
		}

		void markIncoming(Object objId) {
			inIds.add(objId);
		}

		void markOutgoing(Object objId) {
			outIds.add(objId);
		}

		/**
		 * Undirected edges always store the selected page as their source.
		 */
		static boolean addUndirectedEdge(Set<PagesEdge> edges, PageNode selectedNode, UnicodeURL url, EdgeType edgeType) {
			return addEdgeOnce(edges, new PagesEdge(selectedNode.getUrl(), url, edgeType, false));
		}

		static boolean addMergedEdge(Set<PagesEdge> edges, PageNode selectedNode, UnicodeURL url, EdgeType edgeTypeA, EdgeType edgeTypeB) {
			return addEdgeOnce(edges, new PagesEdge(selectedNode.getUrl(), url, EdgeType.max(edgeTypeA, edgeTypeB), false));
		}

		/**
		 * Incoming edges run from url to the selected page; outgoing ones, below, run from the
		 * selected page to url.
		 */
		static boolean addIncomingEdge(Set<PagesEdge> edges, PageNode selectedNode, UnicodeURL url, EdgeType edgeType) {
			return addEdgeOnce(edges, new PagesEdge(url, selectedNode.getUrl(), edgeType, true));
		}

		static boolean addOutgoingEdge(Set<PagesEdge> edges, PageNode selectedNode, UnicodeURL url, EdgeType edgeType) {
			return addEdgeOnce(edges, new PagesEdge(selectedNode.getUrl(), url, edgeType, true));
		}

		private static boolean addEdgeOnce(Set<PagesEdge> edges, PagesEdge edge) {
			// Duplicates are found through PagesEdge equality in the set; the assertion reports
			// the edge when one is found.
			boolean added = edges.add(edge);
			assert added : edge + assertMessageSuffix;
			return added;
		}
	}

	/**
	 * Null until dataGenerated or recalculate has computed PageRank.
	 */
	public DoubleSummaryStatistics getPrStatistic() {
		return prStatistic;
	}

	private void validateStorage() {
		int flagValue = getFlag();
		if (logger.isTraceEnabled()) {
            // Runs Storage.validate only when trace logging is on, and logs each message at debug
            // level.
            for (String message : Storage.validate(storage)) {
                logger.debug(stringTable[15] + message);

                if (flagValue == 0) {
                    return;
                }
            }
        }
	}

	/**
	 * A static int shared by every instance. Many methods read it to choose between branches, the
	 * static initializer sets it to 21, and addNode increments it while a string-key marker is
	 * present.
	 */
	private static int flag;


	public static int getFlag() {
		return flag;
	}

	public static void setFlag(int newFlag) {
		flag = newFlag;
	}

	/**
	 * Returns 66 when the flag is zero and 0 otherwise; in the code here, callers only compare the
	 * result with zero.
	 */
	public static int flagOffset() {
		if (getFlag() == 0) return 66;
		return 0;
	}

	/**
	 * 35 interned strings used as attribute keys, attribute values and log text throughout the
	 * class.
	 */
	private static final String[] stringTable;

	// decodes the string table from two length-prefixed blocks
	static {
		// Reads length-prefixed segments from the encoded text. Each character is XORed with key
		// XOR a mask chosen by its position mod 7. After the first block ends, a second block is
		// read with key 125 and a first segment length of 8.
		String[] table = new String[35];
		int count = 0;
		String encoded = "";
		int encodedLength = "".length();
		int segmentLength = 16;
		int index = -1;
		int key = 71;
		boolean lastBlock = false;
		// The flag gets its starting value here, during class initialization, before any instance
		// exists.
		setFlag(21);
		while (true) {
			index++;
			// Math.min keeps both substring bounds inside the encoded text.
			char[] chars = encoded.substring(Math.min(index, encodedLength), Math.min(index + segmentLength, encodedLength)).toCharArray();
			int pos = 0;
			while (pos < chars.length) {
				int mask;
				switch (pos % 7) {
				case 0:
					mask = 79;
					break;
				case 1:
					mask = 83;
					break;
				case 2:
					mask = 8;
					break;
				case 3:
					mask = 106;
					break;
				case 4:
					mask = 86;
					break;
				case 5:
					mask = 52;
					break;
				default:
					mask = 34;
					break;
				}
				chars[pos] = (char) (chars[pos] ^ (key ^ mask));
				pos++;
			}
			table[count++] = new String(chars).intern();

			// After a segment, the character at the new index gives the next segment's length. The
			// index++ at the top of the loop then skips past that character.
			if ((index += segmentLength) < encodedLength) {
				segmentLength = encoded.charAt(index);
				continue;
			}
			if (lastBlock) {
				break;
			}
			encoded = "";
			encodedLength = "".length();
			segmentLength = 8;
			index = -1;
			key = 125;
			lastBlock = true;
		}

		stringTable = table;
	}
}

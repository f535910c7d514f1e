/*
 * Exercises the graph module without a window. Five hand-built pages form a small site, and a
 * dynamic proxy answers GraphService calls from one GraphProjectData and the page list. A
 * PageNodeModel fills a GraphPanelWorkspace from them. The tests check the drawn nodes and edges,
 * selection and PageRank, then add and discard a what-if outgoing link through
 * GraphChangesManager, and read rows from NodesExporter. Each test gets fresh data, because JUnit
 * creates a new instance per test and runs buildGraph before each one.
 */
package com.calnobex.sitescan.modules.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.graph.GraphPanelWorkspace;
import com.calnobex.sitescan.modules.graph.changes.GraphChangesManager;
import com.calnobex.sitescan.modules.graph.data.GraphStyles;
import com.calnobex.sitescan.modules.graph.export.NodesExporter;
import com.calnobex.sitescan.modules.graph.storage.PageNodeModel;
import com.calnobex.sitescan.modules.graph.storage.StorageUtil;
import com.calnobex.websiteauditor.data.ALinkResourceSource;
import com.calnobex.websiteauditor.data.PageContainer;
import com.calnobex.websiteauditor.data.ResourceSource;
import com.calnobex.websiteauditor.data.graph.GraphChange;
import com.calnobex.websiteauditor.data.graph.GraphChangeType;
import com.calnobex.websiteauditor.data.graph.GraphProjectData;
import com.calnobex.websiteauditor.data.graph.operation.AddLinkGraphOperation;
import com.calnobex.websiteauditor.service.GraphService;
import com.calnobex.websiteauditor.service.data.INode;

import java.lang.reflect.Proxy;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;

/** The site graph module over a small site: the graph drawn, a what-if change recalculated, the node data exported. */
public class GraphModuleTest {

    /**
     * Holds the settings and the change list that the proxy hands out, and is built from a null
     * Record; tests read data.getChanges() to see what was recorded.
     */
    private final GraphProjectData data = new GraphProjectData((com.calnobex.commons.data.Record) null);
    private final List<INode> pages = new ArrayList<>();
    private GraphService graphService;
    private GraphPanelWorkspace workspace;
    private PageNodeModel model;

    private static UnicodeURL url(String path) {
        try {
            return new UnicodeURL("http://example.test/" + path);
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Builds a fixed page with one ALinkResourceSource container per link path. The title is
     * "Title " plus the path, so the home page's title is "Title " with a trailing space, and the
     * status is always 200.
     */
    private static INode page(String path, int clickDepth, String... links) {
        List<PageContainer<ResourceSource>> containers = Arrays.stream(links)
                .map(link -> new PageContainer<ResourceSource>(url(link), new ALinkResourceSource()))
                .collect(Collectors.toList());
        return new INode() {
            public UnicodeURL getUrl() { return url(path); }
            public String getTitle() { return "Title " + path; }
            public Integer getClickDepth() { return clickDepth; }
            public Integer getHttpStatusCode() { return 200; }
            public Collection<? extends PageContainer> getPageContainers() { return containers; }
            public Collection<String> getTags() { return Collections.emptySet(); }
        };
    }

    @Before
    @SuppressWarnings("unchecked")
    public void buildGraph() {
        // Home links to a and b, each of which links down to a child and back home, and each child
        // links back to its parent. That gives eight links among five pages at click depths 0, 1
        // and 2.
        pages.add(page("", 0, "a", "b"));
        pages.add(page("a", 1, "a/1", ""));
        pages.add(page("b", 1, "b/1", ""));
        pages.add(page("a/1", 2, "a"));
        pages.add(page("b/1", 2, "b"));
        // A JDK dynamic proxy implements GraphService by method name: the listed methods read or
        // change data and pages. Every other method returns false when its return type is boolean
        // and null otherwise.
        graphService = (GraphService) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{GraphService.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getGraphProjectData": return data;
                        case "getSettings": return data.getSettings();
                        case "getAnalyzeMethod": return data.getSettings().getAnalyzeMethod();
                        case "getNodes": return pages;
                        case "getGraphChanges": return data.getChanges();
                        case "discardAllChanges":
                            data.getChanges().clear();
                            return null;
                        case "addOperation":
                            // Records one change from the type, the string and a copy of the
                            // operation list, so later changes to the caller's list do not reach
                            // the stored change.
                            data.getChanges().add(new GraphChange((GraphChangeType) args[0], (String) args[1], new ArrayList<>((List) args[2])));
                            return null;
                        default: return method.getReturnType() == boolean.class ? false : null;
                    }
                });
        workspace = new GraphPanelWorkspace("project");
        model = new PageNodeModel(GraphStyles.DEFAULT_SCHEMA, false);
        // Fills the workspace from the proxy's nodes, passing them through StorageUtil.filter with
        // the service's current settings.
        model.dataGenerated(graphService, workspace, nodes -> StorageUtil.filter(graphService.getSettings(), nodes), graphService, true);
        // The analyze method comes from data's settings through the proxy, so the model and the
        // service agree on it.
        model.updateAnalyzeMethod(graphService.getAnalyzeMethod(), workspace.getModel(), graphService);
    }

    @Test
    public void graphShowsEachPageWithItsSpanningTreeAndSelection() {
        // Five nodes but four edges, one fewer than the node count, as a spanning tree over five
        // connected pages has; not all eight links are drawn.
        assertEquals(5, workspace.getModel().getNodes().size());
        assertEquals(4, workspace.getModel().getEdges().size());

        model.changeSelectionAndFire(model.toGraphId(url("a")), workspace);

        assertEquals(url("a"), model.getSelectedUrl());
        assertEquals(model.toGraphId(url("a")), workspace.getPanel().getSelected());
        // Home is linked from both a and b, while a/1 is linked only from a, so home ranks higher.
        assertTrue(model.getPR(url("")) > model.getPR(url("a/1")));
    }

    @Test
    public void whatIfLinkIsListedAndRecalculatedPageRankFollowsIt() {
        double before = model.getPR(url("b/1"));
        // The manager works on the same proxy, model and workspace, so the link it adds is
        // recorded in data's change list.
        GraphChangesManager changes = new GraphChangesManager(graphService, model, workspace);

        // The null arguments leave the optional link details unset; only the source, target and
        // comment are given.
        changes.addOutgoingLink(url("a/1"), Collections.singletonList(url("b/1")), null, null, null, null, "more links to b/1");
        // PageRank is read from the model, so the model must be recalculated before the new link
        // shows in it.
        model.recalculate(graphService, workspace);

        assertTrue(model.getPR(url("b/1")) > before);
        // The proxy's addOperation appended exactly one change for the added link.
        assertEquals(1, data.getChanges().size());
        assertEquals(GraphChangeType.ADD_OUTGOING_LINK, data.getChanges().get(0).getType());
        AddLinkGraphOperation operation = (AddLinkGraphOperation) data.getChanges().get(0).getOperations().get(0);
        assertEquals(url("b/1"), operation.getTargetUrl());

        changes.discardAllChanges();
        // Discarding all changes restores b/1's rank to its earlier value within 1e-12.
        assertEquals(before, model.getPR(url("b/1")), 1e-12);
    }

    @Test
    public void nodeDataExportHasARowAPageWithItsLinkCounts() {
        NodesExporter exporter = new NodesExporter(model, graphService);
        List<String[]> rows = new ArrayList<>();
        // getBody is consumed as an iterator, so rows are collected once into a list for the
        // checks below.
        for (Iterator<String[]> body = exporter.getBody(); body.hasNext(); ) {
            rows.add(body.next());
        }

        assertEquals(5, rows.size());
        // Column 0 holds the URL in Unicode form, which identifies the home row; get() throws if
        // the row is absent.
        String[] home = rows.stream().filter(row -> row[0].equals(url("").toUnicodeString())).findFirst().get();
        // The home page's title is "Title " plus the empty path.
        assertEquals("Title ", home[1]);
        assertEquals(exporter.getHead().length, home.length);
        // Home has two links out (to a and b) and two in (from a and b), so the third-from-last
        // count column reads 2.
        assertEquals("2", home[home.length - 3]);
        // A URL not in the graph gives an empty Optional rather than an exception.
        assertNull(model.getTitleOptional(url("missing")).orElse(null));
    }
}

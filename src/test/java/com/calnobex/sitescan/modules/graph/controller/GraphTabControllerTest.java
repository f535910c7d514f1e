/*
 * Crawls a three-page site from a local HTTP server through the real new-project wizard, then
 * waits until the Site Structure tab's graph sub-tab shows the graph. The @Before method creates
 * the application on the Swing event thread, fills in the wizard's website field and finishes the
 * wizard. It then polls the current project panel until the graph holds three nodes for ten polls
 * in a row, leaving the graph controller and the counts in fields. The tests check counts,
 * PageRank, the PNG export, a what-if link and the filter dialog; @After stops the server and
 * disposes the window.
 */
package com.calnobex.sitescan.modules.graph.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calnobex.commons.mvc.controllers.ApplicationController;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.controllers.SiteScanApplicationController;
import com.calnobex.sitescan.controllers.SiteScanProjectPanelController;
import com.calnobex.sitescan.controllers.SiteStructureTabController;
import com.calnobex.sitescan.crawling.newproject.controller.InputUrlAndSelectExpertOptionsWizardPanelController;
import com.calnobex.sitescan.crawling.newproject.controller.SiteScanNewProjectWizardDialogController;
import com.calnobex.sitescan.modules.graph.controller.filter.FilteredPagesFilterPanelController;
import com.calnobex.sitescan.modules.graph.controller.filter.GraphFilterDialogController;
import com.calnobex.sitescan.modules.graph.data.Change;
import com.calnobex.sitescan.modules.graph.listeners.ExportVisualisationSiteMapActionListener;
import com.calnobex.sitescan.modules.graph.storage.PageNodeModel;
import com.calnobex.sitescan.modules.graph.view.GraphPanelView;
import com.calnobex.sitescan.modules.graph.view.filter.FilteredPagesFilterPanelView;
import com.calnobex.sitescan.views.InputUrlAndSelectExpertOptionsView;
import com.calnobex.websiteauditor.data.FilteredGraphFilterSettings;
import com.calnobex.websiteauditor.data.util.AdditionalType;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.IntStream;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The site graph of a project, crawled from the new-project wizard, draws each page and link of the
 * site, and its visualization is exported as an image.
 */
public class GraphTabControllerTest {

    private HttpServer server;
    private SiteScanApplicationController application;
    private String root;
    /**
     * Written inside the event-thread polling lambda and read by each test; the AtomicReference
     * lets that lambda set a value the test can see.
     */
    private final AtomicReference<GraphTabController> graphTab = new AtomicReference<>();
    /**
     * counts[0] is the number of drawn nodes and counts[1] the model's total edge count. An array
     * is used because lambdas cannot assign locals, and the filter test reuses counts[0].
     */
    private final int[] counts = new int[2];

    @After
    public void stop() throws Exception {
        server.stop(0);
        SwingUtilities.invokeAndWait(() -> application.getWindowView().dispose());
    }

    @Before
    public void crawlSiteAndOpenItsGraph() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        root = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // / links to a.html and b.html, a.html links to b.html, and b.html has no links: three
            // links among three pages. Any other path gets a 404 with an empty-body page.
            String html = path.equals("/") ? "<a href='/a.html'>A</a><a href='/b.html'>B</a>"
                    : path.equals("/a.html") ? "<a href='/b.html'>B</a>" : path.equals("/b.html") ? "B" : null;
            byte[] body = ("<html><body>" + (html != null ? html : "") + "</body></html>").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            // The status follows the same choice as the body: 200 for the three known paths and
            // 404 otherwise.
            exchange.sendResponseHeaders(html != null ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        SwingUtilities.invokeAndWait(() -> {
            try {
                application = ApplicationController.createApplicationController(SiteScanApplicationController.class);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // The wizard is opened with invokeLater so the test thread is free to poll for it.
        SwingUtilities.invokeLater(application::newProject);
        AtomicReference<SiteScanNewProjectWizardDialogController> wizard = new AtomicReference<>();
        for (int i = 0; i < 200 && wizard.get() == null; i++) {
            Thread.sleep(50);
            // The cast fails with ClassCastException if the active dialog is not the new-project
            // wizard.
            SwingUtilities.invokeAndWait(() -> wizard.set((SiteScanNewProjectWizardDialogController) application.getActiveDialog().orElse(null)));
        }
        SwingUtilities.invokeAndWait(() -> {
            // The website field sits in the view of the current wizard panel's sub-controller,
            // reached through two casts.
            InputUrlAndSelectExpertOptionsView view = (InputUrlAndSelectExpertOptionsView)
                    ((InputUrlAndSelectExpertOptionsWizardPanelController) wizard.get().getCurrentPanelController()).getSubController().getView();
            view.getWebsiteTextField().setText(root);
            view.getExpertOptionsCheckBox().setSelected(false);
        });
        // finish is queued, and the crawl it starts is awaited by the loop below.
        SwingUtilities.invokeLater(wizard.get()::finish);

        // the graph is shown (in place of the running card) once the crawl ends
        for (int i = 0, shown = 0; i < 300 && shown < 10; i++) {
            // Polls at most 300 times at 100 ms, about 30 seconds. shown counts consecutive polls
            // that see three nodes and resets to 0 otherwise, so the loop exits early only after
            // ten such polls in a row.
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> {
                SiteScanProjectPanelController panel = application.getProjectsTab().getCurrentProjectPanelController();
                if (panel != null) {
                    SiteStructureTabController structure = (SiteStructureTabController) panel.getProjectTabController().getActiveController();
                    // Activates the sub-tab at index 3 and casts it to GraphTabController on every
                    // poll, storing it for the tests.
                    GraphTabController graph = (GraphTabController) structure.activateTab(3);
                    graphTab.set(graph);
                    boolean graphShown = graph.getActiveController() instanceof GraphPanelController;
                    // Until the graph panel replaces the running card, counts[0] stays 0, so shown
                    // cannot start counting before the crawl ends.
                    counts[0] = graphShown ? graph.getGraphPanelWorkspace().getModel().getNodes().size() : 0;
                    counts[1] = graph.getModel().getTotalEdgesCount();
                }
            });
            shown = counts[0] == 3 ? shown + 1 : 0;
        }
    }

    @Test
    public void graphOfTheCrawledSiteShowsItsPagesWithTheirPageRank() throws Exception {
        PageNodeModel model = graphTab.get().getModel();
        assertEquals(3, counts[0]);
        // Three edges match the three links the server's pages contain.
        assertEquals(3, counts[1]);
        assertTrue(model.getPR(new UnicodeURL(root + "b.html")) > model.getPR(new UnicodeURL(root + "a.html")));

        // The temporary file is removed when the JVM exits.
        File png = File.createTempFile("site-graph", ".png");
        png.deleteOnExit();
        // The panel is exported from the event thread, where its Swing components belong.
        SwingUtilities.invokeAndWait(() -> {
            try {
                ExportVisualisationSiteMapActionListener.writeImage(graphTab.get().getGraphPanelWorkspace().getPanel(), png);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
        BufferedImage image = ImageIO.read(png);
        // Pixel (0, 0) is taken as the background, and at least one pixel along the middle row
        // must differ from it, showing that something was drawn.
        int background = image.getRGB(0, 0);
        assertTrue(IntStream.range(0, image.getWidth()).anyMatch(x -> image.getRGB(x, image.getHeight() / 2) != background));
    }

    /** A what-if link, PageRank recalculated over it, and the change list that is exported. */
    @Test
    public void whatIfLinkRaisesPageRankAndIsListedWithItsAnchor() throws Exception {
        UnicodeURL home = new UnicodeURL(root);
        UnicodeURL a = new UnicodeURL(root + "a.html");
        double[] pageRank = new double[2];
        List<Change> changes = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            // After @Before, the graph tab's active controller is the graph panel.
            GraphPanelController panel = (GraphPanelController) graphTab.get().getActiveController();
            pageRank[0] = panel.getModel().getPR(home);
            // Adds a link from a.html back to home with text anchor "home" and comment "back
            // home"; the two null arguments are left unset.
            panel.getChangesManager().addOutgoingLink(a, Collections.singletonList(home), AdditionalType.TEXT_TYPE, "home", null, null, "back home");
            // Home's rank is read before the link and again after recalculation, all within one
            // event-thread task.
            panel.recalculate();
            pageRank[1] = panel.getModel().getPR(home);
            changes.addAll(panel.getChanges());
        });

        // The extra inbound link from a.html raises home's PageRank.
        assertTrue(pageRank[1] > pageRank[0]);
        assertEquals(1, changes.size());
        // The listed change gives source and target as Unicode strings, the anchor text as its
        // details, and the comment as given.
        assertEquals(a.toUnicodeString(), changes.get(0).getSourceUrl());
        assertEquals(home.toUnicodeString(), changes.get(0).getTargetUrl());
        assertEquals("home", changes.get(0).getDetails());
        assertEquals("back home", changes.get(0).getComment());
    }

    /** The filter dialog's OK keeps the included pages alone in the graph and stores the filter. */
    @Test
    public void filterDialogKeepsOnlyIncludedPages() throws Exception {
        GraphPanelController panel = (GraphPanelController) graphTab.get().getActiveController();
        // The click is queued so the test can poll for the filter dialog it opens.
        SwingUtilities.invokeLater(((GraphPanelView) panel.getView()).getFilterButton()::doClick);
        AtomicReference<GraphFilterDialogController> dialog = new AtomicReference<>();
        for (int i = 0; i < 200 && dialog.get() == null; i++) {
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> dialog.set((GraphFilterDialogController) application.getActiveDialog().orElse(null)));
        }
        // Turns on the include filter with the single pattern "a.html".
        SwingUtilities.invokeAndWait(() -> ((FilteredPagesFilterPanelView) dialog.get().getSubController(FilteredPagesFilterPanelController.class)
                .getView()).setIncludePagesFilter(true, Collections.singletonList("a.html")));
        // Unlike the other dialogs here, accept is awaited on the event thread.
        SwingUtilities.invokeAndWait(dialog.get()::accept);
        // A fixed 200 ms pause lets the graph rebuild after accept; the node count is then read
        // once, with no retry.
        Thread.sleep(200);
        SwingUtilities.invokeAndWait(() -> counts[0] = graphTab.get().getGraphPanelWorkspace().getModel().getNodes().size());

        // Only a.html passes the include filter.
        assertEquals(1, counts[0]);
        // The include list is stored in the project's graph settings as well as applied to the
        // graph.
        assertEquals(Collections.singletonList("a.html"), ((FilteredGraphFilterSettings) ((WebsiteAuditorProjectService) application.getProjectsTab()
                .getCurrentProjectPanelController().getProjectService()).getGraphService().getSettings().getFilterSettings()).getIncludeFilters());
    }
}

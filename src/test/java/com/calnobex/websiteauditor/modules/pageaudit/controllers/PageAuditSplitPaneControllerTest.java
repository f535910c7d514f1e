/*
 * Runs the whole application window against a local HTTP server to check Page Audit. startSite
 * serves one fixed HTML page for every path and a fixed PageSpeed-style JSON for /psi. It points
 * the pagespeed.api.url property at /psi and starts a timer that confirms any dialog on screen.
 * openPageAudit builds a one-page project on the event thread, opens it, and polls until the
 * page's content is loaded. The tests then choose factors through the tab controllers, click
 * buttons in views found by type in the live window, and check both the page data and the UI.
 */
package com.calnobex.websiteauditor.modules.pageaudit.controllers;

import com.calnobex.commons.mvc.controllers.ApplicationController;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.data.googlepagespeed.CrUXMetrics;
import com.calnobex.htmlparser.data.PageDataCalculator;
import com.calnobex.sitescan.modules.siteaudit.view.SiteAuditRecommendationPanelView;
import com.calnobex.websiteauditor.modules.audit.views.pagespeed.CrUXMetricPanel;
import com.calnobex.websiteauditor.modules.pageaudit.factorschooser.commons.controllers.PageAuditFactorsTabController;
import com.calnobex.websiteauditor.modules.pageaudit.factorschooser.technicalfactors.controllers.PageAuditTechnicalFactorsPanelController;
import com.calnobex.websiteauditor.modules.pageaudit.factorschooser.contentoptimization.controllers.PageAuditContentOptimizationFactorsPanelController;
import com.calnobex.sitescan.controllers.SiteScanApplicationController;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.websiteauditor.modules.pageanalysis.controllers.PagesAnalysisTabController;
import com.calnobex.websiteauditor.modules.pageaudit.factor.competitors.views.CompetitorsDataPanelView;
import com.calnobex.websiteauditor.modules.pageaudit.factor.views.PageAuditFactorViewPanelView;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;
import com.calnobex.websiteauditor.util.pageanalysis.CompetitorAnalyzeResult;
import com.sun.net.httpserver.HttpServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.util.concurrent.atomic.AtomicInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Page Audit shows the factor chosen, and a keyword factor's competitors' view shows how the
 * competitors use the keyword (those the page has: the edition a missing key gives refuses the search engine); page
 * speed and a content factor are re-checked from the view shown.
 */
public class PageAuditSplitPaneControllerTest {

    /**
     * Started in startSite and stopped in close, once per test.
     */
    private HttpServer server;
    /**
     * Base URL including the bound port, with no trailing slash.
     */
    private String root;
    /**
     * Assigned only in openPageAudit; close disposes its window, so each test calls openPageAudit
     * first.
     */
    private SiteScanApplicationController application;
    /**
     * Counts only requests for /widgets.html, so a test can tell when the page was fetched again.
     */
    private final AtomicInteger pageReads = new AtomicInteger();
    /**
     * Runs on the event thread every 100 ms and sets OK on the first showing JOptionPane in each
     * showing window, so dialogs opened by the application do not block the test.
     */
    private final Timer responder = new Timer(100, e -> {
        for (Window window : Window.getWindows()) {
            JOptionPane pane = window.isShowing() ? find(window, JOptionPane.class) : null;
            if (pane != null) {
                pane.setValue(JOptionPane.OK_OPTION);
            }
        }
    });

    @Before
    public void startSite() throws Exception {
        // Port 0 lets the system choose a free port, and root is built from the port actually
        // bound; a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        root = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", exchange -> {
            boolean pageSpeed = exchange.getRequestURI().getPath().equals("/psi");
            // Adds 1 for a page request and 0 for anything else, so only page reads are counted.
            pageReads.addAndGet(exchange.getRequestURI().getPath().equals("/widgets.html") ? 1 : 0);
            // /psi gets an LCP percentile of 2100 and a performance score of 0.91, which
            // factorsAreRecheckedFromTheViewShown asserts. Every other path, rival pages included,
            // gets a page whose title, h1 and body all hold "blue widgets".
            String text = pageSpeed ? "{\"loadingExperience\":{\"metrics\":{\"LARGEST_CONTENTFUL_PAINT_MS\":{\"percentile\":2100,"
                    + "\"category\":\"FAST\",\"distributions\":[{\"min\":0,\"max\":2500,\"proportion\":0.8},"
                    + "{\"min\":2500,\"max\":4000,\"proportion\":0.15},{\"min\":4000,\"proportion\":0.05}]}},\"overall_category\":\"FAST\"},"
                    + "\"lighthouseResult\":{\"categories\":{\"performance\":{\"score\":0.91}},"
                    + "\"audits\":{\"render-blocking-resources\":{\"score\":0.3,\"details\":{\"overallSavingsMs\":900}}}}}"
                    : "<html><head><title>Blue widgets</title></head><body><h1>Blue widgets</h1><p>Blue widgets here.</p></body></html>";
            byte[] body = text.getBytes(StandardCharsets.UTF_8);
            // The HTML content type is sent for the JSON answer as well.
            exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            // The declared length is the UTF-8 byte count, which is what is written below.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Set only after the server is listening; close clears it so later tests do not inherit
        // it.
        System.setProperty("pagespeed.api.url", root + "/psi");
        responder.start();
    }

    @After
    public void close() throws Exception {
        // The window is disposed on the event thread, as Swing requires, before the server goes
        // away.
        SwingUtilities.invokeAndWait(() -> application.getWindowView().dispose());
        // A delay of 0 stops the server without waiting for open exchanges.
        server.stop(0);
        responder.stop();
        System.clearProperty("pagespeed.api.url");
    }

    /**
     * Searches depth-first for the first showing component of the type. A match that is not
     * showing is skipped, but its children are still searched; a non-container has no children to
     * search.
     */
    private static <T> T find(Component component, Class<T> type) {
        if (type.isInstance(component) && component.isShowing()) {
            return type.cast(component);
        }
        for (Component child : component instanceof Container ? ((Container) component).getComponents() : new Component[0]) {
            T found = find(child, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * One-element arrays let the event-thread lambda in openPageAudit hand the page and the tab
     * controller to the test thread.
     */
    private final WebsiteAuditorPage[] page = new WebsiteAuditorPage[1];
    private final PagesAnalysisTabController[] tab = new PagesAnalysisTabController[1];

    /** A project of the one page with its keyword (and the competitors given), opened in Page Audit once audited. */
    private void openPageAudit(UnicodeURL url, List<CompetitorAnalyzeResult> competitors) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            try {
                application = ApplicationController.createApplicationController(SiteScanApplicationController.class);
                application.getWindowView().setVisible(true);
                // A large window gives the views room to lay out, and the tests assert that
                // components have non-empty visible rectangles.
                application.getWindowView().setSize(1400, 1000);
                WebsiteAuditorProject project = new WebsiteAuditorProject();
                project.setDomain(new UnicodeURL(root + "/"));
                project.getWebsiteAuditorPageList().add(new WebsiteAuditorPage(project.getWebsiteAuditorPageList(), url));
                WebsiteAuditorProjectService service = application.openNewProject(project);
                // The keyword is added before the page is opened, so the audit runs against it.
                service.getPageAnalysisService().addKeywordsToPage(url, Arrays.asList("blue widgets"));
                // Competitors are stored only when some are given;
                // factorsAreRecheckedFromTheViewShown passes an empty list.
                if (!competitors.isEmpty()) {
                    service.getPageAnalysisService().updateCompetitors(url, competitors);
                }
                page[0] = (WebsiteAuditorPage) service.getResourcesService().getPage(url);
                tab[0] = application.getProjectsTab().getCurrentProjectPanelController()
                        .getProjectTabController().getPagesAnalysisTabController();
                // Opening the page starts its analysis on other threads; the loop below waits for
                // it from the test thread.
                application.getProjectsTab().getCurrentProjectPanelController().getProjectTabController().openPageAnalyze(url);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // Polls up to 200 times at 50 ms, about 10 s, until the audit is no longer invalid and
        // content is present. A timeout does not fail here, only the later assertions do. The
        // extra 500 ms gives the event thread more time before the test goes on.
        for (int i = 0; i < 200 && (page[0].getInvalidAudit() || page[0].getContent() == null); i++) {
            Thread.sleep(50);
        }
        Thread.sleep(500);
    }

    @Test
    public void detailsFollowTheFactorChosenAndShowTheCompetitors() throws Exception {
        UnicodeURL url = new UnicodeURL(root + "/widgets.html");
        // the competitors the page has, as a search in an edition that allows it left them
        List<CompetitorAnalyzeResult> rivals = new ArrayList<>();
        // Two rival pages share one HTML. Each result gets the keyword and its page data computed
        // by PageDataCalculator from that HTML, so each holds the keyword in its title and body.
        for (String path : Arrays.asList("/rival1.html", "/rival2.html")) {
            String rival = "<html><head><title>Blue widgets</title></head><body>Blue widgets</body></html>";
            rivals.add(new CompetitorAnalyzeResult(new UnicodeURL(root + path), rival, true, Arrays.asList("blue widgets")));
            rivals.get(rivals.size() - 1).setPageData(PageDataCalculator.getInstance().calculate(new UnicodeURL(root + path), rival,
                    Arrays.asList("blue widgets")));
        }
        openPageAudit(url, rivals);
        SwingUtilities.invokeAndWait(() -> {
            // The split pane controller comes from the tab controller captured in openPageAudit.
            PageAuditSplitPaneController split = tab[0].getSubController(PageAuditSplitPaneController.class);
            split.getLeftTopController().selectAuditFactor(PageAuditFactorType.KEYWORDS_IN_H1);
            // Selecting the factor in the left list sets the audit result the split pane shows.
            assertEquals(PageAuditFactorType.KEYWORDS_IN_H1, split.getAuditResult().getPageAuditFactorType());
            PageAuditFactorViewPanelView factorView = find(application.getWindowView(), PageAuditFactorViewPanelView.class);
            // The tag button shows the localized detail string of the chosen factor.
            assertEquals(new WebsiteAuditorStringKey(PageAuditFactorType.KEYWORDS_IN_H1.getDetailKey()).getString(), factorView.getTagButton().getText());
            // The click runs in this call, and the row count is read in a second invokeAndWait.
            // Events the click queued therefore run before find looks for the competitors view.
            factorView.getCompetitorsButton().doClick();
        });
        // Two rows, one per rival stored in openPageAudit.
        SwingUtilities.invokeAndWait(() -> assertEquals(2,
                find(application.getWindowView(), CompetitorsDataPanelView.class).getCompetitorsDataTable().getRowCount()));
    }

    /** Page speed is checked from its view, then shown with its Core Web Vitals; a content factor is re-checked. */
    @Test
    public void factorsAreRecheckedFromTheViewShown() throws Exception {
        UnicodeURL url = new UnicodeURL(root + "/widgets.html");
        openPageAudit(url, new ArrayList<>());
        // The desktop page speed check requests root + "/psi" through the system property set in
        // startSite.
        recheck(PageAuditFactorType.GOOGLE_PAGE_SPEED_DESKTOP);
        CrUXMetricPanel[] coreWebVitals = new CrUXMetricPanel[1];
        // Polls about 10 s for a CrUXMetricPanel. find only returns showing components, so null
        // means the panel is not on screen yet.
        for (int i = 0; i < 200 && coreWebVitals[0] == null; i++) {
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> coreWebVitals[0] = find(application.getWindowView(), CrUXMetricPanel.class));
        }
        SwingUtilities.invokeAndWait(() -> {
            // Both values come from the JSON served at /psi: score 0.91 and LCP percentile 2100.
            assertEquals(0.91f, page[0].getPageSpeedDesktop().getScore(), 0.001f);
            assertEquals(Integer.valueOf(2100), page[0].getPageSpeedDesktop().getCrUXMetrics().get(CrUXMetrics.LARGEST_CONTENTFUL_PAINT).getPercentile());
            assertFalse(coreWebVitals[0].getVisibleRect().isEmpty());
            // drawn as the screen draws it, with the audits' table
            PageAuditFactorViewPanelView view = find(application.getWindowView(), PageAuditFactorViewPanelView.class);
            // Paints the view into an off-screen image of its size; the step passes if painting
            // throws nothing. BufferedImage refuses a zero width or height, so the view must
            // already be laid out.
            view.paint(new BufferedImage(view.getWidth(), view.getHeight(), BufferedImage.TYPE_INT_RGB).getGraphics());
        });
        // The read count before the content re-check is kept; only an increase after the click
        // counts as a new read.
        int reads = pageReads.get();
        recheck(PageAuditFactorType.KEYWORDS_IN_TITLE);
        // Waits up to about 10 s for the page to be requested again.
        for (int i = 0; i < 200 && pageReads.get() == reads; i++) {
            Thread.sleep(50);
        }
        assertTrue("the page was not read again", pageReads.get() > reads);
    }

    /** Chooses the factor in its tab and clicks the Re-check of the view shown, which must be on screen. */
    private void recheck(PageAuditFactorType factorType) throws Exception {
        // Activates the technical or the content-optimization tab to match the factor, then
        // selects the factor in it.
        SwingUtilities.invokeAndWait(() -> {
            PageAuditFactorsTabController factors = tab[0].getSubController(PageAuditSplitPaneController.class).getLeftTopController();
            if (PageAuditFactorType.isTechnical(factorType)) {
                factors.activateTab(PageAuditTechnicalFactorsPanelController.class);
            } else {
                factors.activateTab(PageAuditContentOptimizationFactorsPanelController.class);
            }
            factors.selectAuditFactor(factorType);
        });
        // Pauses 300 ms off the event thread before the view's button is looked up.
        Thread.sleep(300);
        SwingUtilities.invokeAndWait(() -> {
            // The search is limited to the factor view, and its recommendation panel's update
            // button must be visible before it is clicked.
            JButton recheck = find(find(application.getWindowView(), PageAuditFactorViewPanelView.class), SiteAuditRecommendationPanelView.class).getUpdateButton();
            assertFalse(recheck.getVisibleRect().isEmpty());
            recheck.doClick();
        });
    }
}

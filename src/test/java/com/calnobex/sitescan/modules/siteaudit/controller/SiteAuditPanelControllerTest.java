/*
 * Runs the whole application against a small site served by an in-process HTTP server: the
 * new-project wizard is driven on the Swing event thread, and the test polls until the rebuild has
 * ended and duplicate titles are found. It then checks the pages several audit factors report and
 * the pages table's duplicate-title column. Last, it selects a factor and exports its details to a
 * path in a folder that does not exist. A timer answers the file chooser and message dialog,
 * capturing what the user is told.
 */
package com.calnobex.sitescan.modules.siteaudit.controller;

import com.calnobex.commons.application.modules.blockermanager.ProjectTypedTaskLock;
import com.calnobex.commons.mvc.controllers.ApplicationController;
import com.calnobex.sitescan.controllers.SiteScanApplicationController;
import com.calnobex.sitescan.controllers.SiteScanProjectPanelController;
import com.calnobex.sitescan.crawling.newproject.controller.InputUrlAndSelectExpertOptionsWizardPanelController;
import com.calnobex.sitescan.crawling.newproject.controller.SiteScanNewProjectWizardDialogController;
import com.calnobex.factors.data.BooleanResult;
import com.calnobex.sitescan.data.audit.SiteAuditFactorType;
import com.calnobex.sitescan.data.audit.views.PagesAuditResultView;
import com.calnobex.sitescan.data.audit.views.ResourcesAuditResultView;
import com.calnobex.sitescan.data.audit.views.SiteAuditResultView;
import com.calnobex.sitescan.modules.pagestab.view.WebSitePagesPanelView;
import com.calnobex.sitescan.modules.pagestab.view.WebSitePagesTable;
import com.calnobex.sitescan.modules.siteaudit.view.SiteAuditDetailsPanelView;
import com.calnobex.sitescan.views.InputUrlAndSelectExpertOptionsView;
import com.calnobex.websiteauditor.task.WebsiteAuditorTaskType;
import com.sun.net.httpserver.HttpServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;

/** Right after the new-project wizard's crawl, Site Audit shows the figures of the site's factors; a failed details export is told. */
public class SiteAuditPanelControllerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;
    private String root;
    private SiteScanApplicationController application;

    @Before
    public void startSite() throws Exception {
        // Port 0 gets a free port; root is built from the port actually bound and ends in a slash,
        // which pagesOf relies on when cutting URLs.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        root = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // Home, about, blog and contact carry a description; spades and rakes share one title and
        // have none, so they are the expected duplicate-title and empty-description pages.
        String described = "<meta name='description' content='A page of the shop'>";
        Map<String, String> pages = new TreeMap<>();
        // Home links to every page, including old.html, which redirects, and missing.html, which
        // has no entry, so the crawl reaches the redirect, the 404 and a broken link from home.
        pages.put("/", "<title>Home</title>" + described + "<a href='/spades.html'>s</a><a href='/rakes.html'>r</a>"
                + "<a href='/about.html'>a</a><a href='/blog.html'>b</a><a href='/contact.html'>c</a>"
                + "<a href='/old.html'>o</a><a href='/missing.html'>m</a>");
        pages.put("/spades.html", "<title>Garden tools</title><a href='/'>home</a>");
        pages.put("/rakes.html", "<title>Garden tools</title><a href='/'>home</a>");
        pages.put("/about.html", "<title>About</title>" + described);
        pages.put("/blog.html", "<title>Blog</title>" + described);
        pages.put("/contact.html", "<title>Contact</title>" + described);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String html = pages.get(path);
            // Known paths get 200 with their HTML wrapped in a page; /old.html gets 301; any other
            // path, for example /missing.html, gets 404 with a short body.
            byte[] body = (html != null ? "<html><head>" + html + "</head><body>text</body></html>" : "not found").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            if (path.equals("/old.html")) {
                // The Location header for the 301 is added before sendResponseHeaders, since
                // headers set after it are not sent.
                exchange.getResponseHeaders().add("Location", root + "about.html");
            }
            exchange.sendResponseHeaders(html != null ? 200 : path.equals("/old.html") ? 301 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The application is created on the event thread and waited for; a checked failure is
        // rethrown unchecked so setup fails at once.
        SwingUtilities.invokeAndWait(() -> {
            try {
                application = ApplicationController.createApplicationController(SiteScanApplicationController.class);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @After
    public void stop() throws Exception {
        server.stop(0);
        SwingUtilities.invokeAndWait(() -> application.getWindowView().dispose());
    }

    /**
     * Depth-first search of a component tree, the component itself first; returns the first match,
     * or null when none is found.
     */
    private static <T> T find(Component component, Class<T> type) {
        if (type.isInstance(component)) {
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
     * A pages result is read through its pages and any other result is cast to a resources result,
     * so a factor of a third kind would throw here. Each URL is cut to its path by dropping root
     * less its slash: root followed by old.html becomes /old.html.
     */
    private TreeSet<String> pagesOf(SiteAuditPanelController siteAudit, SiteAuditFactorType factorType) {
        TreeSet<String> urls = new TreeSet<>();
        SiteAuditResultView result = siteAudit.getDataModel().getFactorResult(factorType);
        (result instanceof PagesAuditResultView ? ((PagesAuditResultView) result).getAuditResult().getPages()
                : ((ResourcesAuditResultView) result).getAuditResult().getResources())
                .forEach(page -> urls.add(page.getUrl().toString().substring(root.length() - 1)));
        return urls;
    }

    @Test
    public void siteAuditShowsTheCrawledSitesFiguresAndThePagesTheirDuplicates() throws Exception {
        // Queued rather than waited for, so the test thread stays free to poll for the wizard
        // while it opens; the loop waits up to 200 times 50 ms, ten seconds.
        SwingUtilities.invokeLater(application::newProject);
        AtomicReference<SiteScanNewProjectWizardDialogController> wizard = new AtomicReference<>();
        for (int i = 0; i < 200 && wizard.get() == null; i++) {
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> wizard.set((SiteScanNewProjectWizardDialogController) application.getActiveDialog().orElse(null)));
        }
        SwingUtilities.invokeAndWait(() -> {
            InputUrlAndSelectExpertOptionsView view = (InputUrlAndSelectExpertOptionsView)
                    ((InputUrlAndSelectExpertOptionsWizardPanelController) wizard.get().getCurrentPanelController()).getSubController().getView();
            // The wizard gets the local site's root with expert options off, then finish is queued
            // on the event thread.
            view.getWebsiteTextField().setText(root);
            view.getExpertOptionsCheckBox().setSelected(false);
        });
        SwingUtilities.invokeLater(wizard.get()::finish);

        AtomicReference<SiteAuditPanelController> siteAudit = new AtomicReference<>();
        AtomicReference<TreeSet<String>> duplicateTitles = new AtomicReference<>(new TreeSet<>());
        // Polls up to 300 times every 100 ms, thirty seconds, until two duplicate-title pages
        // appear; results are read only once the project's Site Audit controller exists and no
        // rebuild lock is held for its project.
        for (int i = 0; i < 300 && duplicateTitles.get().size() < 2; i++) {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> {
                SiteScanProjectPanelController panel = application.getProjectsTab().getCurrentProjectPanelController();
                siteAudit.set(panel == null ? null : panel.getSubController(SiteAuditPanelController.class));
                if (siteAudit.get() != null && !application.getLockerManager().haveLock(new ProjectTypedTaskLock(
                        WebsiteAuditorTaskType.REBUILD_PROJECT, panel.getProjectService().getProjectId()))) {
                    duplicateTitles.set(pagesOf(siteAudit.get(), SiteAuditFactorType.DUPLICATE_TITLES));
                }
            });
        }
        SwingUtilities.invokeAndWait(() -> {
            assertEquals(new TreeSet<>(Arrays.asList("/rakes.html", "/spades.html")), duplicateTitles.get());
            assertEquals(new TreeSet<>(Arrays.asList("/missing.html")), pagesOf(siteAudit.get(), SiteAuditFactorType.PAGES_4XX_STATUS_CODE));
            assertEquals(new TreeSet<>(Arrays.asList("/old.html")), pagesOf(siteAudit.get(), SiteAuditFactorType.PAGES_WITH_301_REDIRECT));
            // Broken links reports the home page, the only page linking to missing.html.
            assertEquals(new TreeSet<>(Arrays.asList("/")), pagesOf(siteAudit.get(), SiteAuditFactorType.BROKEN_LINKS));
            assertEquals(new TreeSet<>(Arrays.asList("/rakes.html", "/spades.html")), pagesOf(siteAudit.get(), SiteAuditFactorType.EMPTY_META_DESCRIPTION));

            // the pages table's duplicate-title column marks the two pages that share their title
            WebSitePagesTable table = find(application.getWindowView(), WebSitePagesPanelView.class).getWebSitePagesTable();
            // The duplicate-title column is found by its model index, and each cell is compared as
            // a string with the name of BooleanResult.TRUE.
            int column = table.getCustomizibleTableModel().getColumn(WebSitePagesTable.DUPLICATE_TITLE_TAG).getModelIndex();
            TreeSet<String> marked = new TreeSet<>();
            for (int row = 0; row < table.getRowCount(); row++) {
                if (String.valueOf(table.getModel().getValueAt(row, column)).equals(BooleanResult.TRUE.name())) {
                    marked.add(table.getCustomizibleTableModel().getRow(row).getUrl().toString().substring(root.length() - 1));
                }
            }
            assertEquals(duplicateTitles.get(), marked);
        });

        // a factor's details exported into a folder that doesn't exist: the user is told so
        File missing = new File(folder.getRoot(), "gone/details.csv");
        // Nothing in the test creates the gone folder, so the export is expected to fail; messages
        // collects what the message dialogs show.
        List<Object> messages = new ArrayList<>();
        // Every 100 ms on the event thread, answers whatever showing dialog it finds: a file
        // chooser gets the missing path and is approved, and a message pane has its message
        // recorded and is closed with OK. Timer actions keep firing while a modal dialog opened by
        // the click is up, since such a dialog keeps dispatching events.
        Timer responder = new Timer(100, e -> {
            for (Window window : Window.getWindows()) {
                JFileChooser chooser = window.isShowing() ? find(window, JFileChooser.class) : null;
                JOptionPane pane = window.isShowing() ? find(window, JOptionPane.class) : null;
                if (chooser != null) {
                    chooser.setSelectedFile(missing);
                    chooser.approveSelection();
                } else if (pane != null) {
                    messages.add(pane.getMessage());
                    pane.setValue(JOptionPane.OK_OPTION);
                }
            }
        });
        // Activating the Site Audit panel and selecting the duplicate-titles result opens that
        // factor's details, whose view is then polled for up to five seconds.
        SwingUtilities.invokeAndWait(() -> siteAudit.get().activate().getSubController(SiteAuditFactorsChooserPanelController.class)
                .selectAuditResult(siteAudit.get().getDataModel().getFactorResult(SiteAuditFactorType.DUPLICATE_TITLES)));
        AtomicReference<SiteAuditDetailsPanelView> details = new AtomicReference<>();
        for (int i = 0; i < 100 && details.get() == null; i++) {
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> details.set(find(siteAudit.get().getView(), SiteAuditDetailsPanelView.class)));
        }
        responder.start();
        try {
            // The click runs on the event thread; the loop after it waits up to five seconds for a
            // message to be recorded.
            SwingUtilities.invokeAndWait(details.get().getExportButton()::doClick);
            for (int i = 0; i < 100 && messages.isEmpty(); i++) {
                Thread.sleep(50);
            }
        } finally {
            // Stopped in finally so the timer halts even when waiting throws.
            responder.stop();
        }
        // Exactly one message must have been shown, and it must be the missing file's path.
        assertEquals(Collections.singletonList(missing.getPath()), messages);
    }
}

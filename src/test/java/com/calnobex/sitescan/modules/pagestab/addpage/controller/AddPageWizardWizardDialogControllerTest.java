/*
 * Checks that the Pages toolbar's add-pages wizard adds a typed URL and then downloads that page's
 * data. A local HTTP server answers every path with one small HTML page whose title is "Added",
 * and a fresh application is built on the Swing event thread before each test. The test opens a
 * new project for the server's root, clicks the toolbar button and polls until the wizard dialog
 * is active. It then fills the URL, steps and finishes the wizard, and polls the project's pages
 * until the added page shows the title taken from the served HTML.
 */
package com.calnobex.sitescan.modules.pagestab.addpage.controller;

import com.calnobex.commons.mvc.controllers.ApplicationController;
import com.calnobex.commons.mvc.controllers.DialogController;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.controllers.SiteScanApplicationController;
import com.calnobex.sitescan.modules.pagestab.view.WebSitePagesPanelView;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.sun.net.httpserver.HttpServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import java.awt.Component;
import java.awt.Container;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;

/** The add-pages wizard of the Pages toolbar adds the typed pages and collects the data groups its last step checks. */
public class AddPageWizardWizardDialogControllerTest {

    /**
     * Serves every request with the same page; it is rebuilt for each test and stopped after it.
     */
    private HttpServer server;
    private String root;
    private SiteScanApplicationController application;

    @Before
    public void startSite() throws Exception {
        // Port 0 lets the system pick a free port, so parallel runs or busy ports don't clash;
        // backlog 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Built only after binding, so it carries the real port; the trailing slash lets page
        // names be appended directly.
        root = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // The "/" context matches every path, so "added.html" is served without a file behind it.
        server.createContext("/", exchange -> {
            byte[] body = "<html><head><title>Added</title></head><body>Hi</body></html>".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            // The length passed is the byte count of the UTF-8 body, which is what the
            // Content-Length header needs.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Swing components must be created on the event thread; the checked exception is wrapped
        // because a Runnable cannot throw it.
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
        // Disposing the main window keeps one test's application from lingering into the next.
        SwingUtilities.invokeAndWait(() -> application.getWindowView().dispose());
    }

    /**
     * Depth-first, pre-order search of the component tree; returns the first match, the root
     * itself included, or null if none.
     */
    private static <T> T find(Component component, Class<T> type) {
        if (type.isInstance(component)) {
            return type.cast(component);
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                T found = find(child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void finishingTheWizardAddsThePagesWithTheirData() throws Exception {
        AtomicReference<WebsiteAuditorProjectService> service = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                WebsiteAuditorProject project = new WebsiteAuditorProject();
                project.setDomain(new UnicodeURL(root));
                service.set(application.openNewProject(project));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // Posted without waiting, so the test thread stays free to poll for the dialog while the
        // click is being handled.
        SwingUtilities.invokeLater(() -> find(application.getWindowView(), WebSitePagesPanelView.class).getToolBar().getAddPagesButton().doClick());
        AtomicReference<DialogController> dialog = new AtomicReference<>();
        // Polls at most 200 times at 50 ms, about ten seconds; if no dialog appears, the cast
        // below yields null and the test fails there.
        for (int i = 0; i < 200 && dialog.get() == null; i++) {
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> dialog.set(application.getActiveDialog().orElse(null)));
        }
        AddPageWizardWizardDialogController wizard = (AddPageWizardWizardDialogController) dialog.get();
        SwingUtilities.invokeAndWait(() -> {
            // The first text area in the wizard takes the URL list; showNext moves on to the step
            // that finish completes.
            find(wizard.getWindowView(), JTextArea.class).setText(root + "added.html");
            wizard.showNext();
        });
        // Also posted without waiting, for the same reason as the click above.
        SwingUtilities.invokeLater(wizard::finish);

        AtomicReference<String> title = new AtomicReference<>();
        // Compared with equals against each page's URL, so the same text built twice still
        // matches.
        UnicodeURL added = new UnicodeURL(root + "added.html");
        // The title "Added" can only come from the served HTML, so reaching it shows the page was
        // both added and fetched; polling stops early once it is seen.
        for (int i = 0; i < 200 && !"Added".equals(title.get()); i++) {
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> service.get().getResourcesService().getPages().stream()
                    .filter(page -> page.getUrl().equals(added))
                    .forEach(page -> title.set(((WebsiteAuditorPage) page).getTitle())));
        }
        assertEquals("Added", title.get());
    }
}

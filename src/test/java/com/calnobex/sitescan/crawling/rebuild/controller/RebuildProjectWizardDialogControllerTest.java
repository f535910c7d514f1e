/*
 * Checks that rebuilding an open project crawls its site again and finds a page linked only after
 * the project was opened. A local server serves "/" and, while a volatile flag is set, a link from
 * it to /new.html. The test opens a project on the root before setting the flag and then starts
 * the rebuild from the project's tab controller. It polls for the wizard, finishes it, and polls
 * the project's pages until the new page appears. The application is made on the event thread
 * before each test and its window disposed after.
 */
package com.calnobex.sitescan.crawling.rebuild.controller;

import com.calnobex.commons.mvc.controllers.ApplicationController;
import com.calnobex.commons.mvc.controllers.DialogController;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.controllers.SiteScanApplicationController;
import com.calnobex.sitescan.controllers.SiteScanProjectPanelController;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** The rebuild wizard of an open project recrawls its site, finding the pages added since. */
public class RebuildProjectWizardDialogControllerTest {

    private HttpServer server;
    private String root;
    /**
     * Written by the test thread and read by server threads, hence volatile.
     */
    private volatile boolean newPageLinked;
    private SiteScanApplicationController application;

    @Before
    public void startSite() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        root = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // While the flag is false the root page has no links, so /new.html can only be found
            // after it is set.
            String html = path.equals("/") ? "<html><body>" + (newPageLinked ? "<a href='/new.html'>New</a>" : "") + "</body></html>"
                    : path.equals("/new.html") ? "<html><body>New</body></html>" : null;
            byte[] body = (html != null ? html : "not found").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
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
    }

    @After
    public void stop() throws Exception {
        server.stop(0);
        SwingUtilities.invokeAndWait(() -> application.getWindowView().dispose());
    }

    @Test
    public void finishingTheWizardRecrawlsTheProject() throws Exception {
        AtomicReference<SiteScanProjectPanelController> panel = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                WebsiteAuditorProject project = new WebsiteAuditorProject();
                project.setDomain(new UnicodeURL(root));
                // Opened on the event thread; the panel of the project just opened is captured in
                // the same task.
                application.openNewProject(project);
                panel.set(application.getProjectsTab().getCurrentProjectPanelController());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // Set only after the project is open, so the link is there for the rebuild's crawl to
        // find.
        newPageLinked = true;

        // rebuildProject opens the wizard, so it is queued and the test polls for the dialog
        // instead.
        SwingUtilities.invokeLater(() -> panel.get().getProjectTabController().rebuildProject());
        AtomicReference<DialogController> dialog = new AtomicReference<>();
        // Up to 200 polls at 50 ms for any active dialog.
        for (int i = 0; i < 200 && dialog.get() == null; i++) {
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> dialog.set(application.getActiveDialog().orElse(null)));
        }
        // The cast fails if some other dialog is active, and the next line fails on null if none
        // appeared.
        RebuildProjectWizardDialogController wizard = (RebuildProjectWizardDialogController) dialog.get();
        SwingUtilities.invokeLater(wizard::finish);

        Set<UnicodeURL> pages = new HashSet<>();
        UnicodeURL newPage = new UnicodeURL(root + "new.html");
        // Up to 300 polls at 100 ms; pages are only added, never cleared, since only the presence
        // of the new page counts.
        for (int i = 0; i < 300 && !pages.contains(newPage); i++) {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> ((WebsiteAuditorProjectService) panel.get().getProjectService())
                    .getResourcesService().getPages().forEach(page -> pages.add(page.getUrl())));
        }
        assertTrue(pages.contains(newPage));
    }
}

/*
 * Drives the running application end to end. A local HTTP server serves one HTML page at the root
 * and a JSON validator reply under /nu/, and a system property points W3C validation at that
 * reply. The application window is built on the Swing event thread. The test opens a project on
 * the root, adds the root as a page, and presses the Pages toolbar's update button. It polls until
 * a dialog is active, ticks two data groups and accepts. It then polls the project's page until
 * its title and validation result arrive, and checks both against what the server sent.
 */
package com.calnobex.sitescan.modules.datagroup.controllers;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.ApplicationController;
import com.calnobex.commons.mvc.controllers.DialogController;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.data.ValidatorW3OrgResult;
import com.calnobex.sitescan.controllers.SiteScanApplicationController;
import com.calnobex.sitescan.modules.pagestab.view.WebSitePagesPanelView;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.data.util.PageDataGroup;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.sun.net.httpserver.HttpServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import javax.swing.SwingUtilities;
import java.awt.Component;
import java.awt.Container;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;

/**
 * The Pages toolbar's update opens the choice of data groups, and accepting it collects the checked ones for the pages;
 * W3C validation, left at its predefined settings, asks the validator (here on this machine).
 */
public class UpdatePagesDataGroupsDialogControllerTest {

    private HttpServer server;
    private String root;
    private SiteScanApplicationController application;

    @Before
    public void startSite() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        root = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // HttpServer routes a request to the longest matching context path, so every path except
        // those under /nu/ gets this one page, whose title the test later expects.
        server.createContext("/", exchange -> {
            byte[] body = "<html><head><title>Home page</title></head><body>Hi</body></html>".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            // The length passed here fixes the response size, so it must be the exact UTF-8 byte
            // count of the body written next.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        // the markup validator: one error
        server.createContext("/nu/", exchange -> {
            // A single message of type error; the final assertion expects an error count of 1 from
            // this body.
            byte[] body = "{\"messages\":[{\"type\":\"error\"}]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Points validation at the /nu/ context of this server; stop() clears the property again
        // so it does not outlive the test.
        System.setProperty("w3c.validator.url", root + "nu/");
        // Swing components are built on the event dispatch thread, and invokeAndWait blocks until
        // the window exists; the checked exception is rethrown unchecked because the Runnable
        // cannot throw it.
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
        // The server stops with no delay, and the window is disposed on the event thread so the
        // next test starts with a new application.
        server.stop(0);
        System.clearProperty("w3c.validator.url");
        SwingUtilities.invokeAndWait(() -> application.getWindowView().dispose());
    }

    /**
     * Depth-first search that checks the component itself before its children and returns the
     * first instance of type found. It returns null when nothing matches, so a chained call on the
     * result would throw.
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
    public void acceptingTheChosenGroupsUpdatesThePages() throws Exception {
        // The AtomicReference carries the service out of the event-thread lambda, which can only
        // capture effectively final locals.
        AtomicReference<WebsiteAuditorProjectService> service = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                WebsiteAuditorProject project = new WebsiteAuditorProject();
                project.setDomain(new UnicodeURL(root));
                service.set(application.openNewProject(project));
                // The root URL becomes the project's only page, so the later forEach sees just
                // this page.
                service.get().getResourcesService().addManuallyPages(Collections.singletonList(new UnicodeURL(root)), StringKey.NULL_STRING_KEY);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // The click is queued with invokeLater, so the test thread does not wait on it; the loop
        // below polls for the dialog instead.
        SwingUtilities.invokeLater(() -> find(application.getWindowView(), WebSitePagesPanelView.class).getToolBar().getUpdatePagesButton().doClick());
        AtomicReference<DialogController> dialog = new AtomicReference<>();
        // Polls at most 200 times at 50 ms, about 10 seconds, reading the active dialog on the
        // event thread each time. If no dialog appears, dialog stays null and the next step
        // throws.
        for (int i = 0; i < 200 && dialog.get() == null; i++) {
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> dialog.set(application.getActiveDialog().orElse(null)));
        }
        SwingUtilities.invokeAndWait(() -> {
            // The casts require the active dialog's content to be the header container that holds
            // the data-group chooser.
            PagesSelectDataGroupsPanelController chooser = ((PagesSelectEntitiesHeaderContainerPanelController) dialog.get().getContentController()).getChooser();
            chooser.setSelected(PageDataGroup.PAGE_INFO, true);
            chooser.setSelected(PageDataGroup.W3C_VALIDATION, true);
        });
        // Accept is queued rather than awaited, and the update it starts is observed by polling
        // below.
        SwingUtilities.invokeLater(((UpdatePagesDataGroupsDialogController) dialog.get())::accept);

        AtomicReference<String> title = new AtomicReference<>();
        AtomicReference<ValidatorW3OrgResult> validation = new AtomicReference<>();
        // Loops until the title equals Home page and a validation result exists, or about 10
        // seconds pass; the asserts then report whichever value is still missing.
        for (int i = 0; i < 200 && (!"Home page".equals(title.get()) || validation.get() == null); i++) {
            Thread.sleep(50);
            // With one page, forEach leaves each reference holding that page's values; with
            // several pages, the last page visited would win.
            SwingUtilities.invokeAndWait(() -> service.get().getResourcesService().getPages().forEach(page -> {
                title.set(((WebsiteAuditorPage) page).getTitle());
                validation.set(((WebsiteAuditorPage) page).getHtmlValidationResult());
            }));
        }
        assertEquals("Home page", title.get());
        // Matches the single error message served under /nu/.
        assertEquals(1, validation.get().getErrorCount());
    }
}

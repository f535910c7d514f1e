/*
 * Stands in for two search engines with one local HTTP server and checks the sitemap notify
 * operation against them. The engine list is handed over through a system property that is set in
 * each test that needs it and cleared in @After. The server records every request it gets,
 * answering 200 on /ping and 404 on any other path. The first test runs the operation directly and
 * reads the recorded requests and the failed count. The second drives the whole application on the
 * Swing event thread, from the pages menu through the sitemap wizard, to the error raised for a
 * scheme-less upload address.
 */
package com.calnobex.sitescan.controllers.sitemap;

import com.calnobex.commons.io.pagereader.impl.PageReaderFactory;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.ApplicationController;
import com.calnobex.commons.mvc.controllers.DialogController;
import com.calnobex.sitescan.controllers.SiteScanApplicationController;
import com.calnobex.sitescan.modules.pagestab.sitemap.controller.CreateSitemapWizardDialogController;
import com.calnobex.sitescan.modules.pagestab.view.WebSitePagesPanelView;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.sun.net.httpserver.HttpServer;

import java.awt.Component;
import java.awt.Container;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The search engines are told the new sitemap's address; an engine that refuses it is counted, an address that is no URL is reported. */
public class SitemapNotifyOperationTest {

    private HttpServer server;
    private String engines;
    /**
     * Each entry is the request path plus "?" plus the raw query, so the encoded sitemap address
     * is compared exactly as sent; a concurrent list because server threads add while the test
     * thread reads.
     */
    private final List<String> pinged = new CopyOnWriteArrayList<>();

    @Before
    public void startEngines() throws Exception {
        // Port 0 lets the system pick a free port, read back below; backlog 0 takes the system
        // default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            pinged.add(exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getRawQuery());
            // A length of -1 sends no body; only /ping is accepted, so the second engine refuses
            // every ping.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/ping") ? 200 : 404, -1);
            exchange.close();
        });
        server.start();
        String root = "http://127.0.0.1:" + server.getAddress().getPort();
        engines = root + "/ping?sitemap=," + root + "/gone?sitemap=";
    }

    @After
    public void stop() {
        server.stop(0);
        // Cleared so a later test does not pick up engines that point to a stopped server.
        System.clearProperty(SitemapNotifyOperation.PING_URLS_SETTING);
    }

    @Test
    public void pingsEachEngineWithTheSitemapAddress() throws Exception {
        System.setProperty(SitemapNotifyOperation.PING_URLS_SETTING, engines);
        SitemapNotifyOperation operation = new SitemapNotifyOperation(null,
                new UnicodeURL("http://example.test/sitemap.xml"),
                PageReaderFactory.getInstance(null).createPageReaderForNonSearchEngine());
        operation.run();
        // Two requests means both engines were tried; the next line expects the accepted engine
        // first, as listed, with ':' and '/' of the address percent-encoded.
        assertEquals(2, pinged.size());
        assertEquals("/ping?sitemap=http%3A%2F%2Fexample.test%2Fsitemap.xml", pinged.get(0));
        // One failure, from the /gone engine answering 404.
        assertEquals(1, operation.getFailedCount());
    }

    /**
     * Depth-first search of the component tree, returning the first pages view found or null;
     * components that are not containers have no children to visit.
     */
    private static WebSitePagesPanelView findPagesView(Component component) {
        if (component instanceof WebSitePagesPanelView) {
            return (WebSitePagesPanelView) component;
        }
        for (Component child : component instanceof Container ? ((Container) component).getComponents() : new Component[0]) {
            WebSitePagesPanelView found = findPagesView(child);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** An upload address without a scheme (as typed in the FTP settings) is reported, not passed on as no operation. */
    @Test
    public void aMalformedUploadAddressIsReported() throws Exception {
        AtomicReference<SiteScanApplicationController> application = new AtomicReference<>();
        // The application and its project are built on the event thread; checked exceptions are
        // wrapped because the Runnable cannot throw them.
        SwingUtilities.invokeAndWait(() -> {
            try {
                application.set(ApplicationController.createApplicationController(SiteScanApplicationController.class));
                WebsiteAuditorProject project = new WebsiteAuditorProject();
                project.setDomain(new UnicodeURL("http://127.0.0.1:8080/"));
                application.get().openNewProject(project).getResourcesService().addManuallyPages(Collections.singletonList(
                        new UnicodeURL("http://127.0.0.1:8080/a.html")), StringKey.NULL_STRING_KEY);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // Queued with invokeLater so the test thread goes on to poll for the wizard instead of
        // waiting for the click to return.
        SwingUtilities.invokeLater(() -> findPagesView(application.get().getWindowView()).getPagesTablePopupMenuView().getSiteMapAllPages().doClick());
        AtomicReference<DialogController> wizard = new AtomicReference<>();
        // Polls up to 100 times at 50 ms, about five seconds, until the active dialog is the
        // sitemap wizard.
        for (int i = 0; i < 100 && !(wizard.get() instanceof CreateSitemapWizardDialogController); i++) {
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> wizard.set(application.get().getActiveDialog().orElse(null)));
        }
        AtomicReference<Throwable> failure = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            ((CreateSitemapWizardDialogController) wizard.get()).setUploadURL("127.0.0.1:8080/maps/sitemap.xml");
            try {
                // A failure while creating the notify panel arrives wrapped in a RuntimeException;
                // its cause is kept for the assertions.
                wizard.get().createSubController(SitemapNotifySearchEnginesPanelController.class);
            } catch (RuntimeException e) {
                failure.set(e.getCause());
            }
            // The wizard and main window are closed in the same event-thread task, whether or not
            // creation failed.
            wizard.get().close();
            application.get().getWindowView().dispose();
        });
        // String.valueOf puts whatever was captured, or "null", into the failure message.
        assertTrue(String.valueOf(failure.get()), failure.get() instanceof MalformedURLException);
        assertTrue(failure.get().getMessage().contains("127.0.0.1:8080/maps/sitemap.xml"));
    }
}

/*
 * Runs page audit tasks against a site served on loopback, with the markup validator, page speed
 * and search addresses redirected to the same server through system properties. A Swing timer
 * answers each option dialog with OK and records its message, so tasks that show a dialog do not
 * block. The full page update refreshes the page's content, data and images, and shows one dialog
 * without any search request. Three further tasks re-check the markup factor, an on-page factor
 * after the served HTML changes, and desktop page speed. Each task reports completion through a
 * latch.
 */
package com.calnobex.websiteauditor.service.task;

import com.calnobex.commons.application.service.event.EventPublisherSubscriber;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.util.BinaryFile;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.htmlparser.data.HTMLTag;
import com.calnobex.sitescan.controllers.SiteScanApplicationController;
import com.calnobex.sitescan.data.CrawlingSettings;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.data.util.CrawlerSettingsMapper;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectServiceImpl;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;
import com.sun.net.httpserver.HttpServer;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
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
 * The audit of a page with target keywords is updated from the page served on loopback (the edition a
 * missing key gives refuses the search engine: none is asked, and the page keeps its competitors); one technical factor of it (W3C markup check, at a validator on
 * this machine) and its page speed are checked again and stored.
 */
public class PageAuditTasksTest {

    private HttpServer server;
    private String root;
    /**
     * Written by the server's handler thread and read by the check, so it is volatile.
     */
    private volatile boolean searched;
    private final List<Object> messages = new ArrayList<>();
    /**
     * Fires every 100 ms on the event thread and looks at each showing JDialog whose first content
     * component is a JOptionPane. It records the pane's message and sets OK as its value, and a
     * pane that stays showing is recorded again on the next tick.
     */
    private final Timer responder = new Timer(100, e -> {
        for (Window window : Window.getWindows()) {
            Object pane = window.isShowing() && window instanceof JDialog ? ((JDialog) window).getContentPane().getComponent(0) : null;
            if (pane instanceof JOptionPane) {
                messages.add(((JOptionPane) pane).getMessage());
                ((JOptionPane) pane).setValue(JOptionPane.OK_OPTION);
            }
        }
    });
    /**
     * Volatile because the check replaces it while the server thread reads it to answer page
     * requests.
     */
    private volatile String html = "<html><head><title>Blue widgets</title></head><body><h1>Blue widgets</h1>"
            + "<p>We sell blue widgets.</p><font>old</font></body></html>";

    @Before
    public void startSite() throws Exception {
        // Port 0 takes a free port, and root is then built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        root = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", exchange -> {
            // Requests are sorted by path: "/nu/" is the validator, "/psi" is page speed,
            // "/search" is the search engine, and any other path gets the page HTML.
            boolean validator = exchange.getRequestURI().getPath().startsWith("/nu/");
            boolean pageSpeed = exchange.getRequestURI().getPath().startsWith("/psi");
            // Page speed answers are JSON too, so they share the validator's content type.
            validator |= pageSpeed;
            boolean search = exchange.getRequestURI().getPath().equals("/search");
            searched |= search;
            // The search result links to rival1 twice, to a relative /about, and to the page
            // itself.
            String text = search ? "<html><body><a href='" + root + "/rival1.html'>1</a><a href='/about'>about</a><a href='" + root
                    + "/widgets.html'>own</a><a href='" + root + "/rival2.html'>2</a><a href='" + root + "/rival1.html'>1</a></body></html>"
                    : pageSpeed ? "{\"lighthouseResult\":{\"categories\":{\"performance\":{\"score\":0.91}}}}"
                    : validator ? "{\"messages\":[{\"type\":\"error\"}]}" : html;
            byte[] body = text.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", validator ? "application/json" : "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // These properties send the validator, page speed and search calls to this server; they
        // are cleared after each run.
        System.setProperty("w3c.validator.url", root + "/nu/");
        System.setProperty("pagespeed.api.url", root + "/psi");
        System.setProperty("search.engine.url", root + "/search");
        responder.start();
    }

    @After
    public void stopSite() {
        responder.stop();
        server.stop(0);
        System.clearProperty("w3c.validator.url");
        System.clearProperty("pagespeed.api.url");
        System.clearProperty("search.engine.url");
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void pageAuditIsUpdatedAndOneFactorRechecked() throws Exception {
        WebsiteAuditorProject project = new WebsiteAuditorProject();
        UnicodeURL url = new UnicodeURL(root + "/widgets.html");
        project.setDomain(new UnicodeURL(root + "/"));
        CrawlerSettingsMapper.getInstance().toBean(CrawlingSettings.createDefault(), project.getCrawlingSettings());
        WebsiteAuditorProjectService projectService = new WebsiteAuditorProjectServiceImpl(project, new SiteScanApplicationController(),
                new EventPublisherSubscriber());
        SwingUtilities.invokeAndWait(() -> {
            projectService.getResourcesService().addManuallyPages(Collections.singleton(url), new WebsiteAuditorStringKey("manual"));
            projectService.getPageAnalysisService().addKeywordsToPage(url, Arrays.asList("blue widgets"));
        });
        WebsiteAuditorPage page = (WebsiteAuditorPage) projectService.getResourcesService().getPage(url);
        // The page is flagged invalid first, so the full update has to clear the flag.
        page.setInvalidAudit(true);
        // The connection settings come from an anonymous implementation that overrides nothing.
        WebsiteAuditorTaskServiceImpl taskService = new WebsiteAuditorTaskServiceImpl(null, () -> new IProxifiedConnectionSettings() {
        });

        CountDownLatch audited = new CountDownLatch(1);
        // The callback counts the latch down when the task ends, and the check waits up to 60
        // seconds for it.
        SwingUtilities.invokeAndWait(() -> taskService.addUpdatePageAndCompetitorsTask(projectService, page, audited::countDown));
        assertTrue("the page audit was not updated", audited.await(60, TimeUnit.SECONDS));
        assertFalse(page.getInvalidAudit());
        assertTrue(page.getContent().contains("We sell blue widgets."));
        assertTrue(page.getPageData() != null);
        assertTrue(page.getOptimizationRate() >= 0);
        // the edition refuses the search engine with the change-licence message, and none is asked
        assertEquals(1, messages.size());
        assertFalse(searched);
        assertTrue(page.getCompetitors().isEmpty());
        // the page's thumbnail and the Content Editor's browser and document views, as the browser draws the page
        assertEquals(320, ImageIO.read(new ByteArrayInputStream(page.getThumbnail().getData())).getWidth());
        for (BinaryFile view : Arrays.asList(page.getAnalyzedData().getBrowserViewThumbnail(), page.getAnalyzedData().getDocumentViewThumbnail())) {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(view.getData()));
            // Both views are expected to be 2250 pixels high.
            assertEquals(2250, image.getHeight());
            boolean drawn = false;
            for (int x = 0; x < 400 && !drawn; x++) {
                for (int y = 0; y < 100 && !drawn; y++) {
                    // Masking with 0xffffff drops the alpha byte, so any pixel that is not pure
                    // white in the top-left 400 by 100 area counts as drawn text.
                    drawn = (image.getRGB(x, y) & 0xffffff) != 0xffffff;
                }
            }
            assertTrue("the page's text is drawn", drawn);
        }

        CountDownLatch rechecked = new CountDownLatch(1);
        SwingUtilities.invokeAndWait(() -> taskService.addUpdateContentOptimizationAndTechnicalFactorsTask(projectService, page,
                (java.util.List) Collections.singletonList(SearchEngineFactorsList.VALIDATOR_W3_ORG_FACTOR_TYPE), rechecked::countDown));
        assertTrue("the factor was not checked", rechecked.await(60, TimeUnit.SECONDS));
        // The validator's answer held one message of type "error", so the stored count is 1.
        assertEquals(1, page.getHtmlValidationResult().getErrorCount());

        // an on-page factor's re-check works the page's keywords out anew from the page as it is now
        html = html.replace("<title>Blue widgets</title>", "<title>Red gadgets</title>");
        CountDownLatch contentChecked = new CountDownLatch(1);
        SwingUtilities.invokeAndWait(() -> taskService.addUpdateContentOptimizationTask(projectService, page,
                (java.util.List) Collections.singletonList(SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE), contentChecked::countDown));
        assertTrue("the content was not checked", contentChecked.await(60, TimeUnit.SECONDS));
        assertEquals("Red gadgets", page.getPageData().getHTMLElementInfo(HTMLTag.TITLE).getTagText());

        // page speed, from the page speed service on this machine, is kept by the page
        CountDownLatch speedChecked = new CountDownLatch(1);
        SwingUtilities.invokeAndWait(() -> taskService.addUpdateContentOptimizationAndTechnicalFactorsTask(projectService, page,
                (java.util.List) Collections.singletonList(SearchEngineFactorsList.GOOGLE_PAGE_SPEED_DESKTOP), speedChecked::countDown));
        assertTrue("page speed was not checked", speedChecked.await(60, TimeUnit.SECONDS));
        // Checks the stored desktop score against the served 0.91 within 0.001 to allow for float
        // rounding.
        assertEquals(0.91f, page.getPageSpeedDesktop().getScore(), 0.001f);
    }
}

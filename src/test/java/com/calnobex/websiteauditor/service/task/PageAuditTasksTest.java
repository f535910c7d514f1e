package com.calnobex.websiteauditor.service.task;

import com.calnobex.commons.application.service.event.EventPublisherSubscriber;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.sitescan.controllers.SiteScanApplicationController;
import com.calnobex.sitescan.data.CrawlingSettings;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.data.util.CrawlerSettingsMapper;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectServiceImpl;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Jobs 37 and 39: the audit of a page with target keywords is updated from the page served on loopback, and one
 * technical factor of it (W3C markup check, at a validator on this machine) is checked again and stored.
 */
public class PageAuditTasksTest {

    private HttpServer server;
    private String root;
    private volatile String html = "<html><head><title>Blue widgets</title></head><body><h1>Blue widgets</h1>"
            + "<p>We sell blue widgets.</p><font>old</font></body></html>";

    @Before
    public void startSite() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        root = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", exchange -> {
            boolean validator = exchange.getRequestURI().getPath().startsWith("/nu/");
            String text = validator ? "{\"messages\":[{\"type\":\"error\"}]}" : html;
            byte[] body = text.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", validator ? "application/json" : "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("w3c.validator.url", root + "/nu/");
    }

    @After
    public void stopSite() {
        server.stop(0);
        System.clearProperty("w3c.validator.url");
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
        page.setInvalidAudit(true);
        WebsiteAuditorTaskServiceImpl taskService = new WebsiteAuditorTaskServiceImpl(null, () -> new IProxifiedConnectionSettings() {
        });

        CountDownLatch audited = new CountDownLatch(1);
        SwingUtilities.invokeAndWait(() -> taskService.addUpdatePageAndCompetitorsTask(projectService, page, audited::countDown));
        assertTrue("the page audit was not updated", audited.await(60, TimeUnit.SECONDS));
        assertFalse(page.getInvalidAudit());
        assertTrue(page.getContent().contains("We sell blue widgets."));
        assertTrue(page.getPageData() != null);
        assertTrue(page.getOptimizationRate() >= 0);

        CountDownLatch rechecked = new CountDownLatch(1);
        SwingUtilities.invokeAndWait(() -> taskService.addUpdateContentOptimizationAndTechnicalFactorsTask(projectService, page,
                (java.util.List) Collections.singletonList(SearchEngineFactorsList.VALIDATOR_W3_ORG_FACTOR_TYPE), rechecked::countDown));
        assertTrue("the factor was not checked", rechecked.await(60, TimeUnit.SECONDS));
        assertEquals(1, page.getHtmlValidationResult().getErrorCount());
    }
}

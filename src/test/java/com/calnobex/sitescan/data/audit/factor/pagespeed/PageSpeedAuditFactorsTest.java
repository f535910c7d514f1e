/*
 * Runs a local HTTP server that answers every /psi request with one fixed page speed JSON and
 * points the pagespeed.api.url system property at it. The first test updates the desktop page
 * speed factor for one URL and checks that this answer was fetched and parsed. It then hands the
 * parsed GooglePageSpeed, through a proxy page, to the site audit's page speed factors and to the
 * Page Audit's desktop factor, which judge it. The server and property are set before each test
 * and removed after it, so every test sees a fresh server.
 */
package com.calnobex.sitescan.data.audit.factor.pagespeed;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.service.PageSpeedService;
import com.calnobex.commons.application.service.PageSpeedSettings;
import com.calnobex.commons.io.proxifier.ConnectionSettings;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.factors.data.googlepagespeed.CoreWebVitalsStatus;
import com.calnobex.factors.data.googlepagespeed.GooglePageSpeed;
import com.calnobex.factors.data.googlepagespeed.PageSpeedDevice;
import com.calnobex.sitescan.data.audit.factor.resources.result.ResourcesAuditResult;
import com.calnobex.sitescan.modules.datagroup.data.PagesDataGroupConverter;
import com.calnobex.sitescan.util.operations.UpdateFactorsCompositeOperation;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.data.api.IResource;
import com.calnobex.websiteauditor.data.util.PageDataGroup;
import com.calnobex.websiteauditor.modules.audit.page.technical.TechnicalAuditFactorFactory;
import com.calnobex.websiteauditor.modules.audit.page.technical.TechnicalPageAuditFactorType;
import com.calnobex.websiteauditor.modules.audit.page.technical.factor.googlepagespeed.result.PageSpeedResult;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The page speed data group asks the page speed service (on this machine); the site audit's and the Page Audit's page speed factors judge its answer. */
@SuppressWarnings({"rawtypes", "unchecked"})
public class PageSpeedAuditFactorsTest {

    // One canned answer for every request: field data with one SLOW and one FAST metric, a lab
    // performance score of 0.42, a render-blocking audit scored 0.6 with savings, and a DOM size
    // audit scored 1. The test expects these to give DOES_NOT_PASS core web vitals, an ERROR
    // score, a WARNING and an OK.
    private static final String ANSWER = "{\"loadingExperience\":{\"metrics\":{"
            + "\"LARGEST_CONTENTFUL_PAINT_MS\":{\"category\":\"SLOW\"},\"CUMULATIVE_LAYOUT_SHIFT_SCORE\":{\"category\":\"FAST\"}}},"
            + "\"lighthouseResult\":{\"categories\":{\"performance\":{\"score\":0.42}},\"audits\":{"
            + "\"render-blocking-resources\":{\"score\":0.6,\"scoreDisplayMode\":\"metricSavings\",\"details\":{\"overallSavingsMs\":730}},"
            + "\"dom-size\":{\"score\":1,\"scoreDisplayMode\":\"numeric\",\"numericValue\":120}}}}";

    private HttpServer server;
    // Query string of the last request the server got. It is written on the server's handler
    // thread and read after run() returns, to check which strategy was asked for.
    private String asked;

    @Before
    public void startService() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below for the property;
        // backlog 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/psi", exchange -> {
            asked = exchange.getRequestURI().getQuery();
            byte[] body = ANSWER.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The length is given in bytes, not characters, so the header matches the body written
            // next.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            // Closing the exchange flushes and ends the response.
            exchange.close();
        });
        server.start();
        // Set only after start so the URL carries the real port; stop() clears it so later code
        // does not reach a stopped server.
        System.setProperty("pagespeed.api.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/psi");
    }

    @After
    public void stop() {
        server.stop(0);
        System.clearProperty("pagespeed.api.url");
    }

    @Test
    public void pageSpeedIsCollectedAndJudgedPerFactor() throws Exception {
        // First checks that the desktop page speed factor maps to the page speed data group, so
        // the operation below collects it through that group.
        assertEquals(PageDataGroup.PAGE_SPEED_DATA, PagesDataGroupConverter.getPageDataGroup(SearchEngineFactorsList.GOOGLE_PAGE_SPEED_DESKTOP).getA());
        UnicodeURL url = new UnicodeURL("http://site.test/slow.html");
        // The nulls and a do-nothing per-URL callback leave only the connection settings, one
        // factor and one URL to drive the update.
        UpdateFactorsCompositeOperation operation = new UpdateFactorsCompositeOperation(new ConnectionSettings(), null, null, null,
                Collections.singletonList(SearchEngineFactorsList.GOOGLE_PAGE_SPEED_DESKTOP),
                Collections.singletonList(url), u -> { });
        operation.run();

        // One URL and one factor, hence the single entry at index 0.
        GooglePageSpeed pageSpeed = (GooglePageSpeed) operation.getFactorResults().get(url).get(0).getValue();
        assertTrue(asked.contains("strategy=desktop"));
        assertEquals(0.42f, pageSpeed.getScore(), 0.001f);
        assertEquals(CoreWebVitalsStatus.DOES_NOT_PASS, pageSpeed.getCoreWebVitalsStatus());

        // The proxy page returns the fetched result for getPageSpeedDesktop, compares by identity
        // for equals, and returns null for every other method; identity equals lets getResources
        // be compared with the list of pages.
        IPage page = (IPage) Proxy.newProxyInstance(IPage.class.getClassLoader(), new Class<?>[]{IPage.class},
                (proxy, method, args) -> method.getName().equals("getPageSpeedDesktop") ? pageSpeed
                        : method.getName().equals("equals") ? (Object) (proxy == args[0]) : null);
        PageSpeedSettings settings = new PageSpeedSettings();
        settings.setType(PageSpeedDevice.DESKTOP);
        // The service is a lambda whose settings choose the desktop device for the factors built
        // below.
        PageSpeedAuditFactorFactory factory = new PageSpeedAuditFactorFactory((PageSpeedService) () -> settings);
        List<IResource> pages = Collections.singletonList(page);

        ResourcesAuditResult score = factory.createAuditFactor(PageSpeedFactorType.PAGE_SPEED_PERFORMANCE_SCORE).getResourcesAuditResult(pages);
        ResourcesAuditResult blocking = factory.createAuditFactor(PageSpeedFactorType.PAGE_SPEED_RENDER_BLOCKING_RESOURCES).getResourcesAuditResult(pages);
        ResourcesAuditResult domSize = factory.createAuditFactor(PageSpeedFactorType.PAGE_SPEED_AVOID_AN_EXCESSIVE_DOM_SIZE).getResourcesAuditResult(pages);
        // Score 0.42 gives ERROR with the page listed; the render-blocking audit at 0.6 gives
        // WARNING; the DOM size audit at 1 gives OK with no pages listed.
        assertEquals(AuditStatusType.ERROR, score.getAuditStatusType());
        assertEquals(pages, score.getResources());
        assertEquals(AuditStatusType.WARNING, blocking.getAuditStatusType());
        assertEquals(AuditStatusType.OK, domSize.getAuditStatusType());
        assertTrue(domSize.getResources().isEmpty());
        // the Page Audit's page speed factor reads the same result
        assertEquals(AuditStatusType.ERROR, new TechnicalAuditFactorFactory(null)
                .createPageAuditFactor(TechnicalPageAuditFactorType.PAGE_SPEED_DESKTOP).getResult(page).getAuditStatusType());
    }

    /** A page not yet checked for page speed gets the Page Audit factor's not-yet-checked result, which has no score. */
    @Test
    public void pageWithoutPageSpeedHasNoScore() throws Exception {
        // Every method returns null, so the page has no page speed result at all.
        IPage page = (IPage) Proxy.newProxyInstance(IPage.class.getClassLoader(), new Class<?>[]{IPage.class}, (proxy, method, args) -> null);
        PageSpeedResult result = (PageSpeedResult) new TechnicalAuditFactorFactory(null)
                .createPageAuditFactor(TechnicalPageAuditFactorType.PAGE_SPEED_DESKTOP).getResult(page);

        assertEquals(AuditStatusType.NOT_YET_CHECKED, result.getAuditStatusType());
        assertNull(result.getScore());
    }
}

/*
 * Exercises the page checks in three groups: ones that work only from an HTML string and a page
 * URL, ones that judge the URL alone, and ones that fetch what a page links to from a local
 * HttpServer. A new server is started before each test and stopped after it, so each test gets its
 * own port. The server answers /sitemap.xml with HTML linking to base + page, any path starting
 * with /missing with 404, and everything else with 200 ok.
 */
package com.calnobex.websiteauditor.util.auditor;

import com.calnobex.commons.io.ConnectionSettings;
import com.calnobex.commons.io.PageReader;
import com.calnobex.commons.util.Logger;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.util.auditor.FactorCheck.CheckResult;
import com.calnobex.websiteauditor.util.auditor.checks.page.BrokenImagesCheck;
import com.calnobex.websiteauditor.util.auditor.checks.page.BrokenLinksCheck;
import com.calnobex.websiteauditor.util.auditor.checks.page.DynamicURLCheck;
import com.calnobex.websiteauditor.util.auditor.checks.page.HasSitemapLinkCheck;
import com.calnobex.websiteauditor.util.auditor.checks.page.InternalExternalLinksRatioCheck;
import com.calnobex.websiteauditor.util.auditor.checks.page.KeypraseInPageURLCheck;
import com.calnobex.websiteauditor.util.auditor.checks.page.LinksNotToFileCheck;
import com.calnobex.websiteauditor.util.auditor.checks.page.RelativeLinksCheck;
import com.calnobex.websiteauditor.util.auditor.checks.page.ResponseCodeCheck;
import com.calnobex.websiteauditor.util.auditor.checks.page.SecondLevelDomainCheck;
import com.calnobex.websiteauditor.util.auditor.checks.page.SiteMapPresenceCheck;
import com.calnobex.websiteauditor.util.auditor.checks.page.TextImageLinkRationCheck;
import com.calnobex.websiteauditor.util.auditor.checks.page.TitleInUppercaseCheck;
import com.calnobex.websiteauditor.util.auditor.checks.page.URLSlashNumberCheck;
import com.calnobex.websiteauditor.util.auditor.checks.page.UseKeywordsInHeadingsCheck;
import com.calnobex.websiteauditor.util.auditor.checks.page.UsingKeywordsInTitleCheck;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The page factor checks compute from a page's HTML and from what its site answers. */
public class PageFactorChecksTest {
    private static final String PAGE = "<html><head><title>Blue Widgets Shop</title></head><body>"
            + "<h1>Blue widgets</h1><h2>Cheap blue widgets</h2>"
            + "<a href=\"/about\">About</a> <a href=\"http://127.0.0.1/files/price.pdf\">Prices</a>"
            + "<a href=\"http://other.example/\">Partner</a>"
            + "<a href=\"/gallery\"><img src=\"/img/a.png\"></a></body></html>";

    private HttpServer server;
    /**
     * Root URL with a trailing slash; it is set only after the server starts, yet the handler
     * reads it when /sitemap.xml is requested, which works because requests come only from the
     * tests.
     */
    private String base;

    @Before
    public void startSite() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body;
            int code = 200;
            if (path.equals("/sitemap.xml")) {
                // The sitemap lists one URL, base + page, which the presence check later looks
                // for.
                body = ("<html><a href=\"" + base + "page\">page</a></html>").getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("/missing")) {
                code = 404;
                body = "gone".getBytes(StandardCharsets.UTF_8);
            } else {
                body = "ok".getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(code, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The bound port is known only after binding to port 0, so base is built here rather than
        // before create.
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopSite() {
        // stop(0) frees the port after each test without waiting for open exchanges.
        server.stop(0);
    }

    private static CheckResult check(FactorCheck check) throws Exception {
        return check.check(Logger.EMPTY_LOGGER);
    }

    @Test
    public void htmlChecksMeasureLinksTitleAndHeadings() throws Exception {
        UnicodeURL page = new UnicodeURL("http://127.0.0.1/shop/blue-widgets");

        CheckResult ratio = check(new InternalExternalLinksRatioCheck(page, PAGE));
        assertEquals(1.0 / 3, (Double) ratio.getValue(), 1e-9);
        assertTrue(ratio.isPassed());

        CheckResult relative = check(new RelativeLinksCheck(page, PAGE));
        // Relative hrefs come back resolved against the page URL, as a set, and their presence
        // makes the check fail.
        assertEquals(new HashSet<>(Arrays.asList(new UnicodeURL("http://127.0.0.1/about"),
                new UnicodeURL("http://127.0.0.1/gallery"))), relative.getValue());
        assertFalse(relative.isPassed());

        // Only about and gallery are expected in order; the .pdf link and the other host's link
        // are left out.
        CheckResult notToFile = check(new LinksNotToFileCheck(page, PAGE));
        assertEquals(Arrays.asList(new UnicodeURL("http://127.0.0.1/about"), new UnicodeURL("http://127.0.0.1/gallery")),
                notToFile.getValue());

        // Three links have text (About, Prices, Partner) and one holds only an image (gallery), so
        // the expected ratio is 3 / 1 = 3.
        assertEquals(3.0, (Double) check(new TextImageLinkRationCheck(page, PAGE)).getValue(), 1e-9);

        PageReader.Content content = new PageReader.Content(page, PAGE);
        assertTrue(check(new TitleInUppercaseCheck(content)).isPassed());
        // A title whose letters are all capitals is expected to fail, while the mixed-case fixture
        // title passes.
        assertFalse(check(new TitleInUppercaseCheck(new PageReader.Content(page, "<title>BIG SALE 2024</title>"))).isPassed());

        CheckResult inTitle = check(new UsingKeywordsInTitleCheck(content, new String[]{"blue widgets", "red"}));
        // One flag per keyword in the given order: blue widgets matches the title Blue Widgets
        // Shop ignoring case, red is absent, and one absent keyword fails the check.
        assertArrayEquals(new boolean[]{true, false}, (boolean[]) inTitle.getValue());
        assertFalse(inTitle.isPassed());

        CheckResult inHeadings = check(new UseKeywordsInHeadingsCheck(PAGE, new String[]{"widgets", "Cheap", "red"}));
        // The value holds the keywords found in no heading: widgets is in h1 and h2, Cheap in h2,
        // red in neither.
        assertEquals(Collections.singleton("red"), inHeadings.getValue());
        assertFalse(inHeadings.isPassed());
    }

    @Test
    public void urlChecksJudgeThePageAddress() throws Exception {
        UnicodeURL dynamic = new UnicodeURL("http://www.shop.example/a/b/c/d/e/item?id=3");
        // The query string ?id=3 marks the URL as dynamic and fails the check; the same kind of
        // host with no query passes.
        assertFalse(check(new DynamicURLCheck(dynamic)).isPassed());
        assertTrue(check(new DynamicURLCheck(new UnicodeURL("http://shop.example/item"))).isPassed());

        CheckResult depth = check(new URLSlashNumberCheck(dynamic));
        // The path /a/b/c/d/e/item holds six slashes, giving the expected depth 6, which is too
        // deep to pass.
        assertEquals(6, depth.getValue());
        assertFalse(depth.isPassed());

        assertTrue(check(new SecondLevelDomainCheck(dynamic)).isPassed());
        assertFalse(check(new SecondLevelDomainCheck(new UnicodeURL("http://blog.shop.example/"))).isPassed());

        CheckResult keyphrases = check(new KeypraseInPageURLCheck(new UnicodeURL("http://shop.example/blue-widgets"),
                new String[]{"blue-widgets", "cheap"}));
        // blue-widgets is in the URL path and cheap is not, so the value lists cheap as the
        // missing keyphrase.
        assertEquals(Collections.singletonList("cheap"), keyphrases.getValue());
    }

    @Test
    public void siteChecksAskTheServer() throws Exception {
        ConnectionSettings settings = new ConnectionSettings();
        UnicodeURL page = new UnicodeURL(base + "page");
        // Link targets answer 200, 404 and 200 (the sitemap); of the two images, only
        // /missing/pic.png answers 404.
        String html = "<a href=\"/ok\">a</a><a href=\"/missing/a\">b</a><a href=\"/sitemap.xml\">map</a>"
                + "<img src=\"/missing/pic.png\"><img src=\"/ok.png\">";

        CheckResult brokenLinks = check(new BrokenLinksCheck(settings, page, html));
        // Only the anchor to missing/a is reported; the broken image is not counted as a link
        // here.
        assertEquals(Collections.singletonList(new UnicodeURL(base + "missing/a")), brokenLinks.getValue());
        assertFalse(brokenLinks.isPassed());

        // Images are checked on their own: only the 404 image source is reported.
        List<?> brokenImages = (List<?>) check(new BrokenImagesCheck(settings, page, html)).getValue();
        assertEquals(Collections.singletonList(new UnicodeURL(base + "missing/pic.png")), brokenImages);

        // The value is the status code as an Integer, here the 404 the server gives any /missing
        // path.
        assertEquals(404, check(new ResponseCodeCheck(new UnicodeURL(base + "missing/x"), settings)).getValue());
        assertTrue(check(new ResponseCodeCheck(page, settings)).isPassed());

        UnicodeURL sitemap = new UnicodeURL(base + "sitemap.xml");
        // The sitemap fetched from the server lists base + page, so that page passes and base +
        // other, which is not listed, fails.
        assertTrue(check(new SiteMapPresenceCheck(page, settings, sitemap)).isPassed());
        assertFalse(check(new SiteMapPresenceCheck(new UnicodeURL(base + "other"), settings, sitemap)).isPassed());
        // The HTML links /sitemap.xml, which resolves against the page to the given sitemap URL.
        assertTrue(check(new HasSitemapLinkCheck(page, html, sitemap)).isPassed());
        assertFalse(((Collection<?>) brokenLinks.getValue()).isEmpty());
    }
}

/*
 * Before each test, starts an HTTP server on a free loopback port, and stops it after. The site's
 * pages live in a concurrent map that tests change between crawls, and the server records the
 * Authorization header of every request under its host and path. Each crawl test builds settings,
 * runs the full crawler operation tree through crawl, and checks pages, resources, status codes,
 * robots and sitemap data, keyed by URL path. The last test drives ConcurrentCompositeOperation
 * directly, with a sub-operation added just as the run starts.
 */
package com.calnobex.crawler;

import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeOperation;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.modules.concurrent.util.operations.Operation;
import com.calnobex.commons.modules.concurrent.util.operations.OperationState;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.crawler.operation.CrawlerOperationBuilder;
import com.calnobex.crawler.operation.CrawlerRootOperation;
import com.calnobex.crawler.to.CrawlerPage;
import com.calnobex.crawler.to.CrawlerResource;
import com.calnobex.factors.IFactorParser;
import com.calnobex.factors.data.PageInfoKeys;
import com.calnobex.sitescan.data.CrawlingSettings;
import com.calnobex.websiteauditor.data.OrphanSource;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Crawls a small site served on loopback, as the new-project wizard, the rebuild and the crawler settings do. */
public class CrawlerOperationTest {
    private HttpServer server;
    private String root;
    /**
     * Pages are looked up by path on every request, so a put before a crawl changes what that
     * crawl sees.
     */
    private final Map<String, String> pages = new ConcurrentHashMap<>();
    /**
     * Keyed by the Host header plus the path. The value is the Authorization header text, or
     * "null" where none was sent, through String.valueOf.
     */
    private final Map<String, String> authorizations = new ConcurrentHashMap<>();

    @Before
    public void startSite() throws Exception {
        // Port 0 lets the system pick a free port. root is built from the bound port, so every
        // link, the sitemap and robots.txt point back to this server.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        root = "http://127.0.0.1:" + server.getAddress().getPort();
        // The home page holds one link of each kind the crawl must record: an internal page, a
        // redirect, a missing page, a page on loopback port 1 that the tests expect to fail, a
        // path robots.txt disallows, a mailto link and an image.
        pages.put("/", "<html><head><title>Home</title></head><body><a href='/a.html'>A</a> <a href='/redirect'>R</a>"
                + " <a href='/missing.html'>broken</a> <a href='http://127.0.0.1:1/down.html'>down</a> <a href='/private/secret.html'>S</a>"
                + " <a href='mailto:x@y.z'>mail</a>"
                + " <img src='/img/logo.png' alt='logo'></body></html>");
        pages.put("/a.html", "<html><head><title>A</title></head><body><a href='/b.html'>B</a> <a href='/'>home</a></body></html>");
        // b.html has no title element, for the not-found title check. Click depths are: home 0, a
        // 1, b 2, c 3.
        pages.put("/b.html", "<html><body><a href='/c.html'>C</a></body></html>");
        pages.put("/c.html", "<html><body>C</body></html>");
        pages.put("/target.html", "<html><body>redirected here</body></html>");
        // No page links to orphan.html; only the sitemap and the fake search results list it.
        // kept.html is linked from nowhere and is reached only as an undeletable page.
        pages.put("/orphan.html", "<html><body>only in the sitemap</body></html>");
        pages.put("/kept.html", "<html><body>kept by the project</body></html>");
        pages.put("/private/secret.html", "<html><body>secret</body></html>");
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Recorded before any reply, so redirects and 404s are logged too.
            authorizations.put(exchange.getRequestHeaders().getFirst("Host") + path, String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")));
            byte[] body;
            int code = 200;
            if (path.equals("/robots.txt")) {
                // Disallows /private/ for every agent and names the sitemap, so the robots and
                // sitemap handling both run from this one file.
                body = ("User-agent: *\nDisallow: /private/\nSitemap: " + root + "/sitemap.xml\n").getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "text/plain");
            } else if (path.equals("/sitemap.xml")) {
                body = ("<?xml version='1.0'?><urlset xmlns='http://www.sitemaps.org/schemas/sitemap/0.9'><url><loc>" + root
                        + "/</loc></url><url><loc>" + root + "/orphan.html</loc></url></urlset>").getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "application/xml");
            } else if (path.equals("/search")) {
                // The fake search engine lists orphan.html only for a site: query on this host.
                // Any other query gets an empty page.
                boolean siteQuery = exchange.getRequestURI().getQuery().contains("q=site:127.0.0.1");
                body = ("<html><body>" + (siteQuery ? "<a href='" + root + "/orphan.html'>found</a>" : "") + "</body></html>")
                        .getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("/redirect")) {
                exchange.getResponseHeaders().add("Location", root + "/target.html");
                // A length of -1 sends a 301 with no body. The handler returns at once, because
                // the shared reply code below would send the headers a second time.
                exchange.sendResponseHeaders(301, -1);
                exchange.close();
                return;
            } else if (path.equals("/img/logo.png")) {
                // Only the first bytes of a PNG signature. The test checks the reported content
                // type, not the image.
                body = new byte[]{(byte) 0x89, 'P', 'N', 'G'};
                exchange.getResponseHeaders().add("Content-Type", "image/png");
            } else {
                String html = pages.get(path);
                // Unknown paths get a 404 with an HTML body, so the crawler meets a text/html
                // error page.
                code = html == null ? 404 : 200;
                body = (html == null ? "<html><body>not found</body></html>" : html).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            }
            exchange.sendResponseHeaders(code, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopSite() {
        // Stops at once, without waiting for open exchanges, so each test gets its own server.
        server.stop(0);
    }

    /**
     * The baseline for every test: only .html and .htm count as pages, there are no include,
     * exclude or ignored-parameter rules, robots.txt is obeyed, and orphans are looked for in the
     * sitemap. Each call returns a new instance that a test may change.
     */
    private static CrawlingSettings settings() {
        CrawlingSettings settings = new CrawlingSettings();
        settings.setHtmlExtensions(Arrays.asList("html", "htm"));
        settings.setIncludeFilters(Collections.emptyList());
        settings.setExcludeFilters(Collections.emptyList());
        settings.setIgnoredUrlParameters(Collections.emptyList());
        settings.setUseRobotInstruction(true);
        settings.setUseSearchOrphan(true);
        settings.setOrphanSources(Collections.singletonList(OrphanSource.SITEMAP));
        return settings;
    }

    private CrawlingStorage crawl(CrawlingSettings settings, String... undeletable) throws Exception {
        // The anonymous proxy settings override nothing, so they rely on the interface's default
        // methods.
        CrawlerContext context = new CrawlerContext(new UnicodeURL(root + "/"), settings, new IProxifiedConnectionSettings() {
        });
        // Every search engine type maps to the local /search path, so orphan lookup through a
        // search engine stays on the test server.
        context.setSearchEngineSettings(type -> root + "/search", null, null);
        // Undeletable paths are made absolute against the server root before the crawl starts.
        context.setUndeletablePages(Arrays.stream(undeletable).map(this::url).collect(Collectors.toList()));
        CrawlerRootOperation operation = new CrawlerRootOperation(context, new CrawlerOperationBuilder().build(context));
        operation.run();
        // The first sub-operation must end OK before the storage is read. Otherwise a failed crawl
        // would show up as confusing missing-page assertions.
        assertEquals(OperationState.OK, operation.getSubOperationAt(0).getOperationState());
        return operation.getStorage();
    }

    private UnicodeURL url(String path) {
        try {
            return new UnicodeURL(root + path);
        } catch (java.net.MalformedURLException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static <T extends CrawlerResource> Map<String, T> byPath(java.util.Collection<T> resources) {
        // Keyed by the URL's file part, so the root page is "/". Where two resources share a key,
        // the first one met is kept and no duplicate-key exception is thrown.
        return resources.stream().collect(Collectors.toMap(r -> r.getUrl().getFile(), Function.identity(), (a, b) -> a, HashMap::new));
    }

    @Test
    public void newProjectCrawlFindsPagesLinksResourcesCodesRobotsAndSitemap() throws Exception {
        CrawlingStorage storage = crawl(settings());
        Map<String, CrawlerPage> found = byPath(storage.getPagesResult());
        Map<String, CrawlerResource> resources = byPath(storage.getResourceResult());

        assertEquals("Home", found.get("/").getPageInfo().getTitle());
        // a page without a title has it "not found", which the site audit counts as missing
        assertEquals(IFactorParser.NOT_FOUND, found.get("/b.html").getPageInfo().get(PageInfoKeys.title));
        assertTrue(found.keySet().containsAll(Arrays.asList("/a.html", "/b.html", "/c.html", "/target.html")));
        // The redirect is kept as a page of its own, with code 301 and the target it points to.
        // The target is listed too, since the crawl follows it.
        assertEquals(301, found.get("/redirect").getHttpStatusCode());
        assertEquals(url("/target.html"), found.get("/redirect").getPageInfo().getRedirectUrl());
        assertEquals(404, found.get("/missing.html").getHttpStatusCode());
        // The failed connection to port 1 still yields a resource entry, with a status below zero.
        assertTrue(byPath(storage.getResourceResult()).get("/down.html").getHttpStatusCode() < 0);
        assertEquals("image/png", resources.get("/img/logo.png").getContentType());
        // The mailto link becomes a container with no URL, and its text is kept in getNotUrl.
        assertTrue(found.get("/").getResourcesContainers().stream().anyMatch(c -> c.getUrl() == null && "mailto:x@y.z".equals(c.getNotUrl())));
        // robots.txt disallows this path, and robots instructions are on, so it is never added as
        // a page.
        assertFalse(found.containsKey("/private/secret.html"));
        assertEquals(Collections.singletonList(OrphanSource.SITEMAP), found.get("/orphan.html").getOrphanSources());
        assertEquals(1, storage.getProjectSiteMap().size());
        assertTrue(storage.getRobotsContent(url("/")).contains("Disallow: /private/"));
    }

    @Test
    public void rebuildSeesTheChangedSiteAndKeepsUndeletablePages() throws Exception {
        assertTrue(byPath(crawl(settings()).getPagesResult()).containsKey("/b.html"));
        // a.html drops its link to b.html, so the rebuild can no longer reach b.html.
        pages.put("/a.html", "<html><body><a href='/'>home</a></body></html>");

        Map<String, CrawlerPage> rebuilt = byPath(crawl(settings(), "/kept.html").getPagesResult());

        assertFalse(rebuilt.containsKey("/b.html"));
        // kept.html is linked from nowhere; it is crawled only because it was passed as
        // undeletable.
        assertEquals(200, rebuilt.get("/kept.html").getHttpStatusCode());
    }

    @Test
    public void crawlerSettingsLimitDepthFilterPagesAndRobotsInstructions() throws Exception {
        CrawlingSettings settings = settings();
        settings.setUseDepthLimit(true);
        // Depth 1 keeps only home's direct links as pages. b.html, two clicks away, appears only
        // as a resource with its status, and c.html not at all.
        settings.setClickDepthLimit(1);
        // With robots off, /private/ is crawled. With search orphans off, orphan.html is left out.
        // The exclude filter "missing" drops /missing.html.
        settings.setUseRobotInstruction(false);
        settings.setUseSearchOrphan(false);
        settings.setUseExcludeFilter(true);
        settings.setExcludeFilters(Collections.singletonList("missing"));

        CrawlingStorage storage = crawl(settings);
        Map<String, CrawlerPage> found = byPath(storage.getPagesResult());

        assertNotNull(found.get("/a.html"));
        assertFalse(found.containsKey("/b.html"));
        assertEquals(200, byPath(storage.getResourceResult()).get("/b.html").getHttpStatusCode());
        assertFalse(found.containsKey("/c.html"));
        assertNotNull(found.get("/private/secret.html"));
        assertFalse(found.containsKey("/orphan.html"));
        assertFalse(found.containsKey("/missing.html"));
    }

    @Test
    public void orphanPagesAreFoundThroughTheSearchEngine() throws Exception {
        CrawlingSettings settings = settings();
        settings.setOrphanSources(Collections.singletonList(OrphanSource.GOOGLE));

        Map<String, CrawlerPage> found = byPath(crawl(settings).getPagesResult());

        assertEquals(Collections.singletonList(OrphanSource.GOOGLE), found.get("/orphan.html").getOrphanSources());
    }

    /** The site's login goes to its own pages, not to the other host a page links to. */
    @Test
    public void siteCredentialsAreSentToTheSiteOnly() throws Exception {
        // The same server under another host name, so its Host header differs and the credentials
        // must not follow the link.
        String away = root.replace("127.0.0.1", "localhost");
        pages.put("/a.html", "<html><body><a href='" + away + "/c.html'>away</a></body></html>");
        CrawlingSettings settings = settings();
        settings.setUseAuthenticate(true);
        settings.setUsername("user");
        settings.setPassword("secret");

        crawl(settings);

        assertEquals("Basic dXNlcjpzZWNyZXQ=", authorizations.get(root.substring(7) + "/a.html"));
        // "null" is the String.valueOf text recorded for a request with no Authorization header.
        assertEquals("null", authorizations.get(away.substring(7) + "/c.html"));
    }

    private static Operation operation(Callable<?> body) {
        // Wraps a callable as an indeterminate operation whose execute calls it. It is given the
        // null string key.
        return new IndeterminateOperation(StringKey.NULL_STRING_KEY) {
            @Override
            protected void execute() throws Exception {
                body.call();
            }
        };
    }

    /** The crawl adds a sub-operation for each link found while it runs: one added just as it starts runs once. */
    @Test
    public void subOperationAddedAsTheCrawlStartsRunsOnce() throws Exception {
        AtomicInteger runs = new AtomicInteger();
        List<Thread> adder = new ArrayList<>();
        ConcurrentCompositeOperation composite = new ConcurrentCompositeOperation(StringKey.NULL_STRING_KEY) {
            @Override
            protected List<Operation> getSubOperations() {
                // execute() takes its list: another thread adds a sub-operation now, and waits for the lock
                if (adder.isEmpty()) {
                    adder.add(new Thread(() -> addSubOperation(operation(runs::incrementAndGet))));
                    adder.get(0).start();
                    // BLOCKED means the adder is waiting for a monitor lock, so the add is already
                    // under way when the list is read.
                    while (adder.get(0).getState() != Thread.State.BLOCKED) {
                        Thread.onSpinWait();
                    }
                }
                return super.getSubOperations();
            }
        };
        // The first sub-operation waits for the adder thread to finish, so the run cannot end
        // before the late addition is made.
        composite.addSubOperation(operation(() -> {
            adder.get(0).join();
            return null;
        }));

        composite.run();

        // The added operation must run exactly once: it must be neither lost nor run twice.
        assertEquals(1, runs.get());
    }
}

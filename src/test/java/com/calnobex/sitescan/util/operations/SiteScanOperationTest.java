package com.calnobex.sitescan.util.operations;

import com.calnobex.commons.application.modules.io.searchengine.data.SearchEngineSettings;
import com.calnobex.websiteauditor.util.WebsiteAuditorApplicationParameters;
import com.calnobex.commons.io.proxifier.ConnectionSettings;
import com.calnobex.commons.modules.concurrent.util.operations.OperationState;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.sun.net.httpserver.HttpServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The older crawl collects a site's pages by their links, and those a search engine knows, into the project. */
public class SiteScanOperationTest {

    private HttpServer server;
    private String root;
    private final Map<String, String> queries = new ConcurrentHashMap<>();

    @Before
    public void startSite() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        root = "http://127.0.0.1:" + server.getAddress().getPort();
        page("/", "<a href='/a.html'>a</a> <a href='b.html'>b</a> <a href='http://elsewhere.example/x.html'>x</a>");
        page("/a.html", "one two three <a href='/b.html'>b</a>");
        page("/b.html", "<a href='/'>home</a>");
        page("/c.html", "only the engine knows me");
        server.createContext("/search", exchange -> {
            queries.put("query", exchange.getRequestURI().getQuery());
            send(exchange, "<a href='" + root + "/c.html'>c</a> <a href='" + root + "/c.html'>again</a> <a href='http://elsewhere.example/'>e</a>");
        });
        server.start();
    }

    private void page(String path, String body) {
        server.createContext(path, exchange -> {
            if (!exchange.getRequestURI().getPath().equals(path)) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            send(exchange, "<html><body>" + body + "</body></html>");
        });
    }

    private static void send(com.sun.net.httpserver.HttpExchange exchange, String html) throws java.io.IOException {
        byte[] bytes = html.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    @After
    public void stop() {
        server.stop(0);
        System.clearProperty("search.engine.url");
    }

    private WebsiteAuditorProject crawl() throws Exception {
        WebsiteAuditorProject project = new WebsiteAuditorProject();
        project.setDomain(new UnicodeURL(root + "/"));
        SiteScanOperation operation = new SiteScanOperation(project, new ConnectionSettings(), new SearchEngineSettings(null, project),
                new WebsiteAuditorApplicationParameters().getMozApiSettings(), new ArrayList<SearchEngineFactorType<? extends Comparable>>(), null, -1, true,
                new FakeSiteScanSpiderSettings(true, null, false, null, false, null, false, 0)) {
            @Override
            protected void onPagesCollected(CollectPagesOperation collectPagesOperation) {
                collectPagesOperation.execute(false);
            }
        };
        operation.run();
        assertEquals(OperationState.OK, operation.getOperationState());
        return project;
    }

    private static Set<String> paths(WebsiteAuditorProject project) {
        Set<String> paths = new TreeSet<>();
        for (WebsiteAuditorPage page : project.getWebsiteAuditorPageList().getList()) {
            paths.add(page.getUrl().getPath());
        }
        return paths;
    }

    @Test
    public void collectsTheLinkedPagesOfTheSiteWithTheirIncomingLinks() throws Exception {
        WebsiteAuditorProject project = crawl();

        assertEquals(new TreeSet<>(java.util.Arrays.asList("/", "/a.html", "/b.html")), paths(project));
        WebsiteAuditorPage b = project.findWebsiteAuditorPage(new UnicodeURL(root + "/b.html"));
        assertEquals(new TreeSet<>(java.util.Arrays.asList(root + "/", root + "/a.html")),
                new TreeSet<>(b.getIncomingPagesLink().stream().map(UnicodeURL::toString).collect(java.util.stream.Collectors.toList())));
        assertEquals(Integer.valueOf(4), project.findWebsiteAuditorPage(new UnicodeURL(root + "/a.html"))
                .getPageContentStatistics().getBodyWordCount());
    }

    @Test
    public void addsThePagesTheSearchEngineFindsWhereOneIsSet() throws Exception {
        System.setProperty("search.engine.url", root + "/search");

        WebsiteAuditorProject project = crawl();

        assertTrue(paths(project).contains("/c.html"));
        assertEquals(4, paths(project).size());
        assertTrue(queries.get("query"), queries.get("query").startsWith("q=127.0.0.1&num=100"));
    }
}

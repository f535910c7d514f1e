package com.calnobex.websiteauditor.data;

import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.data.providers.RebuildInfoPanelProvider;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The older page rebuild with its competitors: the wizard's keywords become the page's, and each keyword takes the
 * pages the search engine on this machine finds for it, at their positions, the page itself left out.
 */
public class RebuildWebsiteAuditorPageTaskTest {

    private HttpServer server;
    private String root;

    @Before
    public void startSite() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        root = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", exchange -> {
            String text = exchange.getRequestURI().getPath().equals("/search") ? "<html><body><a href='" + root + "/page.html'>own</a><a href='"
                    + root + "/rival.html'>rival</a></body></html>" : "<html><head><title>Widgets</title></head><body>widgets</body></html>";
            byte[] body = text.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("search.engine.url", root + "/search");
    }

    @After
    public void stopSite() {
        server.stop(0);
        System.clearProperty("search.engine.url");
    }

    @Test
    public void competitorsFoundForEachKeyword() throws Exception {
        WebsiteAuditorProject project = new WebsiteAuditorProject();
        project.setDomain(new UnicodeURL(root + "/"));
        WebsiteAuditorPage page = new WebsiteAuditorPage(project.getPages(), new UnicodeURL(root + "/page.html"), ResourceType.HTML);
        project.getPages().add(page);
        page.getImportantKeywords().addImportantKeyword("old keyword");
        List<Integer> found = new ArrayList<>();
        RebuildWebsiteAuditorPageTask task = new RebuildWebsiteAuditorPageTask(page, new IProxifiedConnectionSettings() {
        }, null, null, Collections.emptyList(), Arrays.asList("widgets", "blue widgets"), null,
                RebuildInfoPanelProvider.UpdateMode.ALL_PAGE_WITH_COMPETITORS) {
            protected void onRedirectChecked(int competitorsFound) {
            }

            protected void onRebuildStep(int competitorsFound) {
                found.add(competitorsFound);
            }

            protected void onProgress(int keywordsChecked) {
            }

            protected void onRebuildComplete() {
            }

            protected int computeTaskIndex() {
                return 1;
            }
        };
        task.run();

        assertEquals(Arrays.asList("widgets", "blue widgets"), page.getImportantKeywords().getKeywordsList());
        assertEquals(Arrays.asList(1, 1), found);
        for (ImportantKeyword keyword : page.getImportantKeywords()) {
            CompetitorPage rival = keyword.getCompetitorsPages().get(0);
            assertEquals(1, keyword.getCompetitorsPages().size());
            assertEquals(new UnicodeURL(root + "/rival.html"), rival.getPageUrl());
            assertEquals(Integer.valueOf(2), rival.getRealPosition());
        }
    }
}

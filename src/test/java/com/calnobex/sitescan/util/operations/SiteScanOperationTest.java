/*
 * Serves two pages from a JDK HttpServer on a free loopback port: the root links to /About.html,
 * and any other path links back to the root. The crawl runs with fake spider settings. The
 * overridden onPagesCollected captures the collect-pages operation the crawl passes to it, and the
 * test executes that operation itself after the crawl returns. The test then checks that the
 * mixed-case page is the root page's only incoming link.
 */
package com.calnobex.sitescan.util.operations;

import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The older crawl collects a small site served on loopback into the project's pages. */
public class SiteScanOperationTest {

    @Test
    public void keepsTheLinksOfPagesWithMixedCasePaths() throws Exception {
        // Port 0 lets the system pick a free port, which is read back on the next line; a backlog
        // of 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String root = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", exchange -> {
            // The root links to the mixed-case path, and any other path, /About.html included,
            // links back to the root.
            String link = exchange.getRequestURI().getPath().equals("/") ? "/About.html" : "/";
            byte[] body = ("<html><body><a href='" + link + "'>link</a></body></html>").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/html");
            // The length sent is the byte count of the UTF-8 body.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            WebsiteAuditorProject project = new WebsiteAuditorProject();
            project.setDomain(new UnicodeURL(root + "/"));
            // A one-element array lets the anonymous subclass store the operation it is handed.
            SiteScanOperation.CollectPagesOperation[] collected = new SiteScanOperation.CollectPagesOperation[1];
            new SiteScanOperation(project, new IProxifiedConnectionSettings() {
            }, null, null, new ArrayList<>(), null, -1, false,
                    new FakeSiteScanSpiderSettings(false, null, false, null, false, null, false, 0)) {
                @Override
                protected void onPagesCollected(CollectPagesOperation collectPagesOperation) {
                    collected[0] = collectPagesOperation;
                }
            }.run();
            // This runs only after run() has returned, so the project's pages are checked after
            // both steps.
            collected[0].execute(false);

            WebsiteAuditorPage home = project.getWebsiteAuditorPageList().findWebsiteAuditorPage("/", false);
            // The About page, spelled with its capital A, must be the only link recorded for the
            // home page.
            assertEquals(Collections.singletonList(new UnicodeURL(root + "/About.html")), home.getIncomingPagesLink());
        } finally {
            // Stopping in finally releases the port even when an assertion fails.
            server.stop(0);
        }
    }
}

package com.calnobex.sitescan.controllers.sitemap;

import com.calnobex.commons.io.pagereader.impl.PageReaderFactory;
import com.calnobex.commons.util.UnicodeURL;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The search engines are told the new sitemap's address; an engine that refuses it is counted. */
public class SitemapNotifyOperationTest {

    private HttpServer server;
    private String engines;
    private final List<String> pinged = new CopyOnWriteArrayList<>();

    @Before
    public void startEngines() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            pinged.add(exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getRawQuery());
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
        System.clearProperty(SitemapNotifyOperation.PING_URLS_SETTING);
    }

    @Test
    public void pingsEachEngineWithTheSitemapAddress() throws Exception {
        System.setProperty(SitemapNotifyOperation.PING_URLS_SETTING, engines);
        SitemapNotifyOperation operation = new SitemapNotifyOperation(null,
                new UnicodeURL("http://example.test/sitemap.xml"),
                PageReaderFactory.getInstance(null).createPageReaderForNonSearchEngine());
        operation.run();
        assertEquals(2, pinged.size());
        assertEquals("/ping?sitemap=http%3A%2F%2Fexample.test%2Fsitemap.xml", pinged.get(0));
        assertEquals(1, operation.getFailedCount());
    }
}

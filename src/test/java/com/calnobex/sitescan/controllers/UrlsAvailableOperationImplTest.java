package com.calnobex.sitescan.controllers;

import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.pagereader.api.ReadURLSettingsBuilder;
import com.calnobex.commons.io.pagereader.cache.PagesCache;
import com.calnobex.commons.io.pagereader.impl.PageReaderFactory;
import com.calnobex.commons.io.proxifier.ConnectionSettings;
import com.calnobex.commons.util.UnicodeURL;
import com.sun.net.httpserver.HttpServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;

/** The add-page wizard's URL check and the update wizard's page cache. */
public class UrlsAvailableOperationImplTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;
    private String root;
    private final AtomicInteger requests = new AtomicInteger();

    @Before
    public void startSite() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        root = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            byte[] body = ("page " + exchange.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().startsWith("/missing") ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void splitsTheUrlsIntoFoundAndNotFound() throws Exception {
        UnicodeURL found = new UnicodeURL(root + "/a.html");
        UnicodeURL missing = new UnicodeURL(root + "/missing.html");
        UnicodeURL down = new UnicodeURL("http://127.0.0.1:1/down.html");
        UrlsAvailableOperationImpl operation = new UrlsAvailableOperationImpl(new ConnectionSettings(), Arrays.asList(found, missing, down), null);

        operation.run();

        assertEquals(Collections.singletonList(found), operation.getFoundedUrls());
        assertEquals(Arrays.asList(missing, down), operation.getNotFoundedUrl());
    }

    @Test
    public void aCachedPageIsReadOnceAndKeepsItsAnswer() throws Exception {
        PagesCache.FilePagesStorage storage = new PagesCache.FilePagesCache(folder.getRoot());
        ConnectionSettings settings = ConnectionSettings.cloneWithNewCacheProvider(new ConnectionSettings(), new PagesCache(storage));
        PageReader reader = PageReaderFactory.getInstance(settings).createPageReaderForNonSearchEngine();
        UnicodeURL url = new UnicodeURL(root + "/b.html");

        reader.getContent(url, new ReadURLSettingsBuilder().build());
        String again = reader.getContent(url, new ReadURLSettingsBuilder().build()).createPage();

        assertEquals(1, requests.get());
        assertEquals("page /b.html", again);
    }
}

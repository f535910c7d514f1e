/*
 * Crawls a three-page site and a logo served on loopback through the task service, then reads the
 * project's pages and resources back. The page map feeds the server's handler and is changed
 * between tasks to show what a task re-read. One check rebuilds and then updates a chosen handful
 * of items. The other starts from a project with one tagged page and one page the site lacks, then
 * checks the rebuilt page set, the kept tags, the crawler events and the domain checks.
 */
package com.calnobex.websiteauditor.service.task;

import com.calnobex.commons.application.service.event.EventPublisherSubscriber;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.factors.data.DomainInfo;
import com.calnobex.sitescan.controllers.SiteScanApplicationController;
import com.calnobex.sitescan.data.CrawlingSettings;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.data.api.IResource;
import com.calnobex.websiteauditor.data.util.CrawlerSettingsMapper;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectServiceImpl;
import com.calnobex.websiteauditor.service.event.CrawlerDataUpdatedEvent;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The task service crawls a project's site (a small one, served on loopback) and the
 * project service that the Pages module reads then holds the site's pages and resources.
 */
public class RebuildSiteStructureTaskTest {

    /**
     * Maps a path to its HTML; a path missing from it is answered with a 404 page.
     */
    private final Map<String, String> pages = new HashMap<>();
    private HttpServer server;
    private String root;

    @Before
    public void startSite() throws Exception {
        pages.put("/", "<html><head><title>Home</title></head><body><a href='/a.html'>A</a> <a href='/b.html'>B</a>"
                + " <img src='/logo.png' alt='logo'></body></html>");
        pages.put("/a.html", "<html><head><title>A</title></head><body><a href='/'>home</a></body></html>");
        pages.put("/b.html", "<html><head><title>B</title></head><body>B</body></html>");
        // Port 0 takes a free port, and root is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        root = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body;
            int code = 200;
            if (path.equals("/logo.png")) {
                // A few fixed bytes served with an image content type, so the crawler meets a
                // resource that is not a page.
                body = new byte[]{(byte) 0x89, 'P', 'N', 'G'};
                exchange.getResponseHeaders().add("Content-Type", "image/png");
            } else {
                String html = pages.get(path);
                // Any unknown path, robots.txt included, gets a 404 with a small HTML body.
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
        server.stop(0);
    }

    private UnicodeURL url(String path) throws Exception {
        return new UnicodeURL(root + path);
    }

    /**
     * An update reads again only the pages and resources chosen, and a resource stays a resource; an
     * updated page's link to what the update did not read keeps its resource.
     */
    @Test
    public void updateReadsOnlyWhatWasChosen() throws Exception {
        WebsiteAuditorProject project = new WebsiteAuditorProject();
        project.setDomain(url("/"));
        CrawlerSettingsMapper.getInstance().toBean(CrawlingSettings.createDefault(), project.getCrawlingSettings());
        WebsiteAuditorProjectService projectService = new WebsiteAuditorProjectServiceImpl(project, new SiteScanApplicationController(),
                new EventPublisherSubscriber());
        WebsiteAuditorTaskServiceImpl taskService = new WebsiteAuditorTaskServiceImpl(null, () -> new IProxifiedConnectionSettings() {
        });
        CountDownLatch rebuilt = new CountDownLatch(1);
        SwingUtilities.invokeAndWait(() -> taskService.addRebuildSiteStructureTask(projectService, rebuilt::countDown));
        assertTrue(rebuilt.await(60, TimeUnit.SECONDS));
        // The site changes after the first crawl, so a title can show whether the update read that
        // page again.
        pages.put("/a.html", "<html><head><title>A again</title></head><body>A</body></html>");
        pages.put("/b.html", "<html><head><title>B again</title></head><body><a href='/a.html'>A</a></body></html>");

        IResource home = projectService.getResourcesService().getPage(url("/"));
        CountDownLatch updated = new CountDownLatch(1);
        SwingUtilities.invokeAndWait(() -> {
            IResource logo = projectService.getResourcesService().getOnlyResources().stream()
                    .filter(resource -> resource.getUrl().getFile().equals("/logo.png")).findFirst().get();
            IResource pageB = projectService.getResourcesService().getPages().stream()
                    .filter(page -> page.getUrl().getFile().equals("/b.html")).findFirst().get();
            // Only the logo, page B and home are updated, and page A is left out.
            taskService.addUpdateResourcesTask(projectService, Arrays.asList(logo, pageB, home), updated::countDown, false);
        });
        assertTrue(updated.await(60, TimeUnit.SECONDS));

        Map<String, String> titles = new HashMap<>();
        Map<String, Integer> depths = new HashMap<>();
        SwingUtilities.invokeAndWait(() -> projectService.getResourcesService().getPages().forEach(page -> {
            titles.put(page.getUrl().getFile(), page.getPageInfo().getTitle());
            depths.put(page.getUrl().getFile(), page.getPageInfo().getClickDepth());
        }));
        // B was re-read and now has its new title, and its click depth stays 1 from the home link.
        assertEquals("B again", titles.get("/b.html"));
        assertEquals(Integer.valueOf(1), depths.get("/b.html"));
        // A was not chosen, so it keeps the title read in the first crawl.
        assertEquals("A", titles.get("/a.html"));
        // The logo is still not a page after the update.
        assertTrue(!titles.containsKey("/logo.png"));
        // Home links to A, which the update did not read, and each of home's links must still
        // point at a resource.
        assertTrue(((IPage) home).getPageContainers().stream().allMatch(link -> link.getResource() != null));
    }

    @Test
    public void rebuildCrawlsTheSiteIntoTheProjectAndKeepsTheUsersData() throws Exception {
        // the project as the new-project wizard makes it
        WebsiteAuditorProject project = new WebsiteAuditorProject();
        project.setDomain(url("/"));
        CrawlerSettingsMapper.getInstance().toBean(CrawlingSettings.createDefault(), project.getCrawlingSettings());
        EventPublisherSubscriber eventBus = new EventPublisherSubscriber();
        AtomicInteger crawlerDataUpdates = new AtomicInteger();
        eventBus.subscribe(CrawlerDataUpdatedEvent.class, event -> crawlerDataUpdates.incrementAndGet());
        WebsiteAuditorProjectService projectService = new WebsiteAuditorProjectServiceImpl(project, new SiteScanApplicationController(), eventBus);

        // before the rebuild the project holds a page the user tagged, and one the site no longer has
        SwingUtilities.invokeAndWait(() -> {
            try {
                // gone.html is not linked from any page of the site and answers 404, so the
                // rebuild is expected to drop it.
                projectService.getResourcesService().addManuallyPages(Arrays.asList(url("/a.html"), url("/gone.html")), StringKey.NULL_STRING_KEY);
                projectService.getResourcesService().getPage(url("/a.html")).setTags(Collections.singletonList("kept"));
            } catch (Exception e) {
                // url throws checked exceptions, which the Runnable cannot pass on, so they are
                // rethrown unchecked.
                throw new IllegalStateException(e);
            }
        });

        WebsiteAuditorTaskServiceImpl taskService = new WebsiteAuditorTaskServiceImpl(null, () -> new IProxifiedConnectionSettings() {
        });
        CountDownLatch applied = new CountDownLatch(1);
        SwingUtilities.invokeAndWait(() -> taskService.addRebuildSiteStructureTask(projectService, applied::countDown));
        assertTrue("the rebuild did not end", applied.await(60, TimeUnit.SECONDS));

        Set<UnicodeURL> pageUrls = new HashSet<>();
        Set<UnicodeURL> resourceUrls = new HashSet<>();
        Map<UnicodeURL, IPage> pagesByUrl = new HashMap<>();
        SwingUtilities.invokeAndWait(() -> {
            projectService.getResourcesService().getPages().forEach(page -> pagesByUrl.put(page.getUrl(), page));
            pageUrls.addAll(pagesByUrl.keySet());
            resourceUrls.addAll(projectService.getResourcesService().getOnlyResources().stream()
                    .map(IResource::getUrl).collect(Collectors.toSet()));
        });

        // The page set is exactly the three pages the crawl reaches from the home page.
        assertEquals(new HashSet<>(Arrays.asList(url("/"), url("/a.html"), url("/b.html"))), pageUrls);
        assertTrue(resourceUrls.contains(url("/logo.png")));
        assertEquals(Integer.valueOf(200), pagesByUrl.get(url("/b.html")).getHttpStatusCode());
        // A's tag was set before the rebuild and has to survive it.
        assertEquals(Collections.singletonList("kept"), pagesByUrl.get(url("/a.html")).getTags());
        // The rebuild must have published at least one crawler data update event.
        assertTrue(crawlerDataUpdates.get() > 0);
        assertTrue(((WebsiteAuditorPage) pagesByUrl.get(url("/a.html"))).getPageInfo() != null);
        // the domain was checked beside the crawl: the site has no robots.txt, and a missing page answers 404
        DomainInfo domainInfo = (DomainInfo) project.getDomainPopularityHistoryMap()
                .getPopularityHistory(SearchEngineFactorsList.DOMAIN_INFO_FACTOR_TYPE).getLastRankingFactor().getFactorValue();
        // No robots.txt is served, so it counts as unavailable, and the 404 on missing paths
        // counts as a correct 404.
        assertEquals(Boolean.FALSE, domainInfo.isRobotsAvailable());
        assertEquals(Boolean.TRUE, domainInfo.isCorrect404());
    }
}

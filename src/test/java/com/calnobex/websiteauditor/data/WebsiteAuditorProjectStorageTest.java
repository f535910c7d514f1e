/*
 * Saves projects to a temporary file through Database and loads them back. crawledProject builds a
 * two-page site with one image as a crawl fills it, and saveAndOpen writes a project and reads it
 * again with a second Database on the same file. One test checks page fields, tags, notes, link
 * sources, the URL map and the sitemap settings. Another edits the reopened project and saves it
 * over the same file. A third writes crawler settings into the project through
 * CrawlerSettingsMapper and reads them back, and the last expects an IOException for a file of
 * plain text.
 */
package com.calnobex.websiteauditor.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.data.CrawlingSettings;
import com.calnobex.websiteauditor.data.util.AdditionalType;
import com.calnobex.websiteauditor.data.util.CrawlerSettingsMapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * A project made for a site and filled as the crawl fills it is stored, opened again as after a
 * restart, rebuilt and stored again; its crawler settings go through the settings mapper.
 */
public class WebsiteAuditorProjectStorageTest {

    /**
     * TemporaryFolder gives each test a fresh directory and deletes it afterwards, so the tests
     * never share a file.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Lets URL strings be written inline. The IOException the UnicodeURL constructor declares is
     * passed on to the caller.
     */
    private static UnicodeURL url(String spec) throws IOException {
        return new UnicodeURL(spec);
    }

    /** Fills the project as a crawl of a two-page site with one image does. */
    private static WebsiteAuditorProject crawledProject() throws IOException {
        WebsiteAuditorProject project = new WebsiteAuditorProject();
        project.setDomain(url("http://127.0.0.1:8080/"));
        WebsiteAuditorPageList pages = project.getPages();
        // Each page is made with the list that owns it and is then added to that list. The image
        // goes into getOnlyResources, not the page list.
        WebsiteAuditorPage home = new WebsiteAuditorPage(pages, url("http://127.0.0.1:8080/"), ResourceType.HTML);
        WebsiteAuditorPage about = new WebsiteAuditorPage(pages, url("http://127.0.0.1:8080/about.html"), ResourceType.HTML);
        pages.addAll(Arrays.asList(home, about));
        // With two pages and this one resource, the reopened project's createAllResourcesMap is
        // expected to hold 3 URLs.
        Resource logo = new Resource(project.getOnlyResources(), url("http://127.0.0.1:8080/logo.png"), ResourceType.IMAGES);
        project.getOnlyResources().add(logo);
        home.setHttpStatusCode(200);
        home.setContentType("text/html; charset=utf-8");
        // Epoch milliseconds as a long; it is read back as a Long.
        home.setLastModified(1700000000000L);
        about.setHttpStatusCode(404);
        logo.setHttpStatusCode(200);
        // Order matters here: the test reads container 0 as the link to the about page and
        // container 1 as the image source. The link's true flag comes back as isNofollow.
        home.setPageContainers(Arrays.asList(
                new PageContainer(about.getUrl(), new ALinkResourceSource("About us", true, AdditionalType.TEXT_TYPE)),
                new PageContainer(logo.getUrl(), new ImageResourceSource(ResourceSourceType.IMG_TAG, "logo"))));
        // Only the home page carries "checked", so getTagUsage("checked") is expected to be 1
        // after loading.
        home.setTags(Arrays.asList("main", "checked"));
        home.setNotes("start page");
        // A top-level sitemap value and a nested transport flag are both set, so the test covers
        // beans inside beans.
        project.getSitemapSettings().setPriority(0.8F);
        project.getSitemapSettings().getTransportSettings().setZipReport(true);
        return project;
    }

    /**
     * The cast assumes the file holds a project. Any other object gives a ClassCastException.
     */
    private static WebsiteAuditorProject saveAndOpen(WebsiteAuditorProject project, File file) throws IOException {
        new Database(file).save(project);
        return (WebsiteAuditorProject) new Database(file).load();
    }

    @Test
    public void crawledProjectIsOpenedAgainAfterRestart() throws IOException {
        // newFile creates an empty file, which save then fills.
        File file = folder.newFile("site.wap");
        WebsiteAuditorProject opened = saveAndOpen(crawledProject(), file);

        assertEquals("http://127.0.0.1:8080/", opened.getDomain().toAsciiString());
        assertEquals(2, opened.getPages().size());
        WebsiteAuditorPage home = opened.getPages().getByIndex(url("http://127.0.0.1:8080/"));
        assertNotNull(home);
        assertEquals(Integer.valueOf(200), home.getHttpStatusCode());
        assertEquals("text/html; charset=utf-8", home.getContentType());
        assertEquals(Long.valueOf(1700000000000L), home.getLastModified());
        assertEquals(Arrays.asList("main", "checked"), home.getTags());
        assertEquals("start page", home.getNotes());
        // The tag count is rebuilt from the loaded pages, so it is 1 without being saved on its
        // own.
        assertEquals(1, opened.getTagUsage("checked"));
        assertEquals(Integer.valueOf(404), opened.findWebsiteAuditorPage(url("http://127.0.0.1:8080/about.html")).getHttpStatusCode());

        List<PageContainer> containers = home.getPageContainers();
        assertEquals(2, containers.size());
        // The cast fails unless the link source is loaded back as its own subtype.
        ALinkResourceSource link = (ALinkResourceSource) containers.get(0).getResourceSource();
        assertEquals("About us", link.getText());
        assertTrue(link.isNofollow());
        assertEquals(ResourceSourceType.IMG_TAG, containers.get(1).getResourceSource().getResourceSourceType());

        // references are joined to the reopened project's pages and resources by URL
        Map<UnicodeURL, Resource> all = opened.createAllResourcesMap();
        // 3 means home, about and logo, with pages and resources together under one URL key.
        assertEquals(3, all.size());
        // assertSame requires the map to hold the very object in the resource list, not an equal
        // copy.
        assertSame(opened.getOnlyResources().get(0), all.get(url("http://127.0.0.1:8080/logo.png")));
        assertEquals(Integer.valueOf(200), opened.getOnlyResources().get(0).getHttpStatusCode());
        // Crawling settings and workspaces are never set in crawledProject, yet they must not be
        // null after loading.
        assertNotNull(opened.getCrawlingSettings());
        assertNotNull(opened.getPagesWorkspaces().getWorkspacesList());
        // settings beans, also one kept in plain fields and made without a loading constructor
        assertEquals(Float.valueOf(0.8F), opened.getSitemapSettings().getPriority());
        assertTrue(opened.getSitemapSettings().getTransportSettings().isZipReport());
    }

    @Test
    public void rebuiltProjectKeepsTheNewCrawl() throws IOException {
        // Both saves go to this one file, so the second save replaces the first.
        File file = folder.newFile("rebuild.wap");
        WebsiteAuditorProject opened = saveAndOpen(crawledProject(), file);

        WebsiteAuditorPage about = opened.getPages().getByIndex(url("http://127.0.0.1:8080/about.html"));
        opened.getPages().remove(about);
        WebsiteAuditorPage home = opened.getPages().getByIndex(url("http://127.0.0.1:8080/"));
        // The home page now redirects. Its single container has a REDIRECT_HEADER source to the
        // page added below.
        home.setHttpStatusCode(301);
        home.setPageContainers(Collections.singletonList(
                new PageContainer(url("http://127.0.0.1:8080/new.html"), new ResourceSource(ResourceSourceType.REDIRECT_HEADER))));
        WebsiteAuditorPage added = new WebsiteAuditorPage(opened.getPages(), url("http://127.0.0.1:8080/new.html"), ResourceType.HTML);
        opened.getPages().add(added);
        opened.getCrawlingStatistics().setLastFoundUrlsCount(3);

        WebsiteAuditorProject reopened = saveAndOpen(opened, file);
        // Saving and loading again gives a new object, so the checks below read the file, not the
        // edited project.
        assertNotSame(opened, reopened);
        assertFalse(reopened.getPages().containsByIndex(url("http://127.0.0.1:8080/about.html")));
        assertTrue(reopened.getPages().containsByIndex(url("http://127.0.0.1:8080/new.html")));
        WebsiteAuditorPage rebuiltHome = reopened.getPages().getByIndex(url("http://127.0.0.1:8080/"));
        assertEquals(Integer.valueOf(301), rebuiltHome.getHttpStatusCode());
        assertEquals(1, rebuiltHome.getPageContainers().size());
        assertEquals(ResourceSourceType.REDIRECT_HEADER, rebuiltHome.getPageContainers().get(0).getResourceSource().getResourceSourceType());
        assertEquals(3, reopened.getCrawlingStatistics().getLastFoundUrlsCount());

        // a page put in another's place through the list's iterator is found by its URL
        WebsiteAuditorPage moved = new WebsiteAuditorPage(reopened.getPages(), url("http://127.0.0.1:8080/moved.html"), ResourceType.HTML);
        // set replaces the first element, whichever page that is after loading. The lookup by URL
        // can only find the replacement if the list's URL index follows set on its iterator.
        ListIterator<WebsiteAuditorPage> pages = reopened.getPages().listIterator();
        pages.next();
        pages.set(moved);
        assertSame(moved, reopened.getPages().getByIndex(url("http://127.0.0.1:8080/moved.html")));
    }

    @Test
    public void crawlerSettingsAreStoredWithTheProject() throws IOException {
        WebsiteAuditorProject project = crawledProject();
        // A working copy is built from the project's settings bean. toBean below writes the edited
        // copy back into that same bean before saving.
        CrawlingSettings settings = new CrawlingSettings(project.getCrawlingSettings());
        settings.setUseDepthLimit(true);
        settings.setClickDepthLimit(4);
        settings.setUseExcludeFilter(true);
        settings.setExcludeFilters(Arrays.asList("/private/", "/tmp/"));
        // "cfm" is not a usual page extension. It is checked at the end through isPageType on an
        // index.cfm URL.
        settings.setHtmlExtensions(Arrays.asList("html", "cfm"));
        settings.setWebResources(Arrays.asList(ResourceType.HTML, ResourceType.IMAGES));
        settings.setUseSubDomain(true);
        CrawlerSettingsMapper.getInstance().toBean(settings, project.getCrawlingSettings());

        WebsiteAuditorProject opened = saveAndOpen(project, folder.newFile("settings.wap"));
        CrawlingSettings read = new CrawlingSettings();
        // The loaded bean is mapped into a fresh CrawlingSettings, so every value below comes from
        // the file.
        CrawlerSettingsMapper.getInstance().toPojo(opened.getCrawlingSettings(), read);
        assertTrue(read.isUseDepthLimit());
        assertEquals(4, read.getClickDepthLimit());
        assertTrue(read.isUseExcludeFilter());
        assertEquals(Arrays.asList("/private/", "/tmp/"), read.getExcludeFilters());
        assertEquals(Arrays.asList("html", "cfm"), read.getHtmlExtensions());
        assertEquals(Arrays.asList(ResourceType.HTML, ResourceType.IMAGES), read.getWebResources());
        assertTrue(read.isUseSubDomain());
        assertTrue(ResourceType.isPageType(url("http://127.0.0.1:8080/index.cfm"), read.getHtmlExtensions()));
    }

    @Test
    public void fileThatIsNoProjectIsRefused() throws IOException {
        File file = folder.newFile("other.wap");
        // Plain UTF-8 text, which is not the stored project form.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("not a project".getBytes("UTF-8"));
        }
        try {
            // Only an IOException counts as refusal. Any other exception escapes the catch and
            // fails the test.
            new Database(file).load();
            fail("a file that is no project was read");
        } catch (IOException expected) {
            // refused
        }
    }
}

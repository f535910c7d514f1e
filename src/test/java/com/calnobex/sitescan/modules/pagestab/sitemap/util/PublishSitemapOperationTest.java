/*
 * Builds a sitemap from a project's pages and publishes it through its transport settings, checked
 * three ways: saved to a temporary folder and read back as namespaced XML, split by a generator
 * into several sitemaps plus an index, and uploaded to an FTP server started in the test on the
 * loopback address. The save and upload tests each run the publishing operation twice with the
 * same settings. In both, the second run must succeed without adding a second file or a nested
 * folder.
 */
package com.calnobex.sitescan.modules.pagestab.sitemap.util;

import com.calnobex.commons.application.modules.io.ftp.data.FtpSettings;
import com.calnobex.commons.application.modules.report.props.data.ReportTransportType;
import com.calnobex.commons.application.modules.report.props.data.TransportSettings;
import com.calnobex.commons.model.profiles.Profile;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.data.ChangeFrequency;
import com.calnobex.websiteauditor.data.ResourceType;
import com.calnobex.websiteauditor.data.SitemapSettings;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorPageList;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** An XML sitemap is built from a project's pages, saved to disk or uploaded by FTP. */
public class PublishSitemapOperationTest {
    /**
     * Namespace of the sitemap protocol; every url, loc, priority, changefreq and lastmod lookup
     * below is made in it.
     */
    private static final String SITEMAP_NS = "http://www.sitemaps.org/schemas/sitemap/0.9";

    /**
     * A fresh folder per test, deleted afterwards, so files from one test never count in another's
     * listing.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static UnicodeURL url(String spec) throws Exception {
        return new UnicodeURL(spec);
    }

    /**
     * Namespace awareness is required, since without it the parser gives elements no namespace and
     * every getElementsByTagNameNS lookup below would find nothing.
     */
    private static Document parse(File file) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(file);
    }

    @Test
    public void savesSitemapOfPagesWithTheirValuesAndAlternates() throws Exception {
        WebsiteAuditorProject project = new WebsiteAuditorProject();
        project.setDomain(url("http://127.0.0.1:8080/"));
        WebsiteAuditorPageList pageList = project.getPages();
        WebsiteAuditorPage home = new WebsiteAuditorPage(pageList, url("http://127.0.0.1:8080/"), ResourceType.HTML);
        WebsiteAuditorPage german = new WebsiteAuditorPage(pageList, url("http://127.0.0.1:8080/de/?a=1&b=2"), ResourceType.HTML);
        pageList.addAll(Arrays.asList(home, german));
        // The home page gets a value for each sitemap field and two alternates, its own URL as en
        // and the German page as de, added in that order.
        home.getSitemapInfo().setPriority(1.0F);
        home.getSitemapInfo().setChangeFrequency(ChangeFrequency.DAILY);
        home.getSitemapInfo().setLastModifiedType(1700000000000L);
        home.getSitemapInfo().getHreflangList().addHreflang(home.getPageUrl(), "en");
        home.getSitemapInfo().getHreflangList().addHreflang(german.getPageUrl(), "de");
        // Negative priority and last-modified values are expected, by the assertions on the second
        // url element, to leave the priority and lastmod elements out of the sitemap.
        german.getSitemapInfo().setPriority(-1.0F);
        german.getSitemapInfo().setChangeFrequency(ChangeFrequency.NEVER);
        german.getSitemapInfo().setLastModifiedType(-1L);

        SitemapSettings settings = project.getSitemapSettings();
        TransportSettings transport = settings.getTransportSettings();
        transport.setReportTransportType(ReportTransportType.SAVE_TRANSPORT_TYPE);
        transport.getReportFileNameSettings().setReportFileNamePrefix("sitemap");
        // The save folder is given through the folder-name prefix; the listing below expects the
        // sitemap directly inside the temporary folder.
        transport.getSaveReportTransportSettings().getFolderNameSettings().setReportFileNamePrefix(folder.getRoot().getPath());

        PublishSitemapOperation operation = new PublishSitemapOperation(Arrays.asList(home, german), settings, new Profile());
        operation.run();
        // A second operation with the same settings must finish without an exception and, as the
        // count of one file shows, must not add a second file next to the first.
        PublishSitemapOperation again = new PublishSitemapOperation(Arrays.asList(home, german), settings, new Profile());
        again.run();

        assertTrue(operation.isComplete());
        assertEquals(null, again.getException());
        File[] files = folder.getRoot().listFiles();
        assertEquals(1, files.length);
        Document sitemap = parse(files[0]);
        NodeList urls = sitemap.getElementsByTagNameNS(SITEMAP_NS, "url");
        assertEquals(2, urls.getLength());

        Element first = (Element) urls.item(0);
        assertEquals("http://127.0.0.1:8080/", first.getElementsByTagNameNS(SITEMAP_NS, "loc").item(0).getTextContent());
        assertEquals("1.0", first.getElementsByTagNameNS(SITEMAP_NS, "priority").item(0).getTextContent());
        assertEquals("daily", first.getElementsByTagNameNS(SITEMAP_NS, "changefreq").item(0).getTextContent());
        // The millisecond last-modified value must come out as an ISO 8601 timestamp in UTC,
        // marked by the trailing Z.
        assertEquals("2023-11-14T22:13:20Z", first.getElementsByTagNameNS(SITEMAP_NS, "lastmod").item(0).getTextContent());
        // Alternates are XHTML link elements inside the url element, one per hreflang entry, in
        // the order they were added.
        NodeList alternates = first.getElementsByTagNameNS("http://www.w3.org/1999/xhtml", "link");
        assertEquals(2, alternates.getLength());
        assertEquals("de", ((Element) alternates.item(1)).getAttribute("hreflang"));
        // The query keeps its ampersand after parsing, so the writer has to escape it in the XML,
        // since a bare ampersand would have made the parse above fail.
        assertEquals("http://127.0.0.1:8080/de/?a=1&b=2", ((Element) alternates.item(1)).getAttribute("href"));

        Element second = (Element) urls.item(1);
        assertEquals("http://127.0.0.1:8080/de/?a=1&b=2", second.getElementsByTagNameNS(SITEMAP_NS, "loc").item(0).getTextContent());
        assertEquals(0, second.getElementsByTagNameNS(SITEMAP_NS, "priority").getLength());
        assertEquals(0, second.getElementsByTagNameNS(SITEMAP_NS, "lastmod").getLength());
    }

    @Test
    public void splitsPagesOverSitemapsListedByAnIndex() throws Exception {
        WebsiteAuditorProject project = new WebsiteAuditorProject();
        WebsiteAuditorPageList pageList = project.getPages();
        List<WebsiteAuditorPage> pages = Arrays.asList(
                new WebsiteAuditorPage(pageList, url("http://127.0.0.1:8080/a"), ResourceType.HTML),
                new WebsiteAuditorPage(pageList, url("http://127.0.0.1:8080/b"), ResourceType.HTML),
                new WebsiteAuditorPage(pageList, url("http://127.0.0.1:8080/c"), ResourceType.HTML));
        for (WebsiteAuditorPage page : pages) {
            page.getSitemapInfo().setLastModifiedType(-1L);
        }
        // With 2 as the argument the three pages must come out as two sitemaps, b in the first and
        // c in the second, which fits two pages per sitemap.
        SitemapSimpleGenerator generator = new SitemapSimpleGenerator(2);

        List<String> sitemaps = generator.generate(pages);
        // The index is given sitemap URLs directly, here one, and must list it as a loc inside a
        // sitemapindex element.
        String index = generator.generateIndex(Collections.singletonList("http://127.0.0.1:8080/sitemap1.xml"));

        assertEquals(2, sitemaps.size());
        assertTrue(sitemaps.get(0).contains("<loc>http://127.0.0.1:8080/b</loc>"));
        assertTrue(sitemaps.get(1).contains("<loc>http://127.0.0.1:8080/c</loc>"));
        assertTrue(index.contains("<sitemapindex") && index.contains("<loc>http://127.0.0.1:8080/sitemap1.xml</loc>"));
    }

    /** The sitemap is uploaded to the FTP server of the settings, here one on this machine; the second upload finds the folder made by the first. */
    @Test
    public void uploadsSitemapToTheFtpServer() throws Exception {
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        // Port 0 lets the system pick a free port; the real one is read back from the listener
        // after the server has started and copied into the FTP settings.
        listener.setPort(0);
        factory.addListener("default", listener.createListener());
        BaseUser user = new BaseUser();
        user.setName("site");
        user.setPassword("secret");
        // The user's home is the temporary folder and WritePermission allows uploads into it, so
        // uploaded files can be checked on local disk.
        user.setHomeDirectory(folder.getRoot().getPath());
        user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
        factory.getUserManager().save(user);
        FtpServer server = factory.createServer();
        server.start();
        try {
            WebsiteAuditorProject project = new WebsiteAuditorProject();
            WebsiteAuditorPage page = new WebsiteAuditorPage(project.getPages(), url("http://127.0.0.1:8080/a"), ResourceType.HTML);
            page.getSitemapInfo().setLastModifiedType(-1L);
            SitemapSettings settings = project.getSitemapSettings();
            TransportSettings transport = settings.getTransportSettings();
            transport.setReportTransportType(ReportTransportType.FTP_TRANSPORT_TYPE);
            transport.getReportFileNameSettings().setReportFileNamePrefix("sitemap");
            FtpSettings ftp = transport.getFtpReportTransportSettings().getFtpSettings();
            ftp.setHost("127.0.0.1");
            ftp.setPort(factory.getListener("default").getPort());
            ftp.setLogin("site");
            ftp.setPassword("secret");
            // The remote folder is taken relative to the user's home, as the listing of maps below
            // expects; the upload URL is the base the operation's reported URL is built on.
            ftp.setRemoteDir("maps");
            ftp.setUploadUrl("http://127.0.0.1:8080/maps");

            // The first upload creates the maps folder; the second, on a new operation, must reuse
            // it instead of making maps inside maps, which the check below rules out.
            new PublishSitemapOperation(Collections.singletonList(page), settings, new Profile()).run();
            PublishSitemapOperation operation = new PublishSitemapOperation(Collections.singletonList(page), settings, new Profile());
            operation.run();

            assertTrue(operation.isComplete());
            assertTrue(!new File(folder.getRoot(), "maps/maps").exists());
            File[] uploaded = new File(folder.getRoot(), "maps").listFiles();
            assertEquals(1, uploaded.length);
            assertTrue(new String(Files.readAllBytes(uploaded[0].toPath()), StandardCharsets.UTF_8).contains("<loc>http://127.0.0.1:8080/a</loc>"));
            // The reported URL is the upload base, a slash, and the uploaded file's name.
            assertEquals("http://127.0.0.1:8080/maps/" + uploaded[0].getName(), operation.getUploadUrl());
        } finally {
            // Stopped in finally so the listener's port is released even when an assertion fails.
            server.stop();
        }
    }
}

/*
 * Adds and edits hreflang links between pages of a project through its localization module
 * service. serviceFor builds a project whose domain is the first address and adds the given
 * addresses as pages. It then calls init on the event thread, where the service calls are also
 * made. Each check reads one page's language map, which maps a linked address to the set of
 * languages given for it.
 */
package com.calnobex.websiteauditor.service;

import static org.junit.Assert.assertEquals;

import com.calnobex.commons.application.service.event.EventPublisherSubscriber;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.controllers.SiteScanApplicationController;
import com.calnobex.sitescan.data.CrawlingSettings;
import com.calnobex.sitescan.modules.pagestab.hreflangeditor.data.LocalizationHreflangView;
import com.calnobex.sitescan.modules.pagestab.localization.data.LocalizationPageData;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.data.util.CrawlerSettingsMapper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import javax.swing.SwingUtilities;

import org.junit.Test;

/** The hreflang groups of the project's pages, as the Localization editor changes them. */
public class LocalizationModuleServiceImplTest {

    @Test
    public void aPageWithNoGroupYetLinksToAnotherAddress() throws Exception {
        UnicodeURL home = new UnicodeURL("http://site.test/");
        UnicodeURL german = new UnicodeURL("http://site.test/de/");
        LocalizationModuleService service = serviceFor(home);

        // A one-element array carries the page data out of the lambda, because a local that a
        // lambda captures must be effectively final.
        LocalizationPageData[] homeData = new LocalizationPageData[1];
        SwingUtilities.invokeAndWait(() -> {
            service.addHreflang(home, new LocalizationHreflangView(false, german, "de"));
            homeData[0] = service.getPages().stream().filter(page -> page.getUrl().equals(home)).findFirst().get();
        });

        // The link from home to the German address is stored under that address with the single
        // language "de".
        assertEquals(Collections.singleton("de"), homeData[0].getLangMap().get(german));
        // The German address was not a project page before, and it is expected to follow home in
        // the page list after the link is added.
        assertEquals(Arrays.asList(home, german), Arrays.asList(service.getPages().stream().map(LocalizationPageData::getUrl).toArray()));
    }

    @Test
    public void aLinkToAPageOfASmallerGroupKeepsThatPagesLanguages() throws Exception {
        UnicodeURL home = new UnicodeURL("http://site.test/");
        UnicodeURL german = new UnicodeURL("http://site.test/de/");
        UnicodeURL french = new UnicodeURL("http://site.test/fr/");
        LocalizationModuleService service = serviceFor(home, french);

        LocalizationPageData[] homeData = new LocalizationPageData[1];
        SwingUtilities.invokeAndWait(() -> {
            // Home links to itself as "en" and to the German page, and the French page links to
            // itself as "fr", so home's group holds more pages than the French page's own group.
            service.addHreflang(home, new LocalizationHreflangView(true, home, "en"));
            service.addHreflang(home, new LocalizationHreflangView(false, german, "de"));
            service.addHreflang(french, new LocalizationHreflangView(true, french, "fr"));
            // Linking home to the French page as "fr-CA" must add that language to the "fr" the
            // French page already had, not replace it.
            service.addHreflang(home, new LocalizationHreflangView(false, french, "fr-CA"));
            homeData[0] = service.getPages().stream().filter(page -> page.getUrl().equals(home)).findFirst().get();
        });

        // Home's entry for the French page holds both languages, {"fr", "fr-CA"}.
        assertEquals(new HashSet<>(Arrays.asList("fr", "fr-CA")), homeData[0].getLangMap().get(french));
    }

    @Test
    public void anEditThatChangesNothingKeepsTheLink() throws Exception {
        UnicodeURL home = new UnicodeURL("http://site.test/");
        LocalizationModuleService service = serviceFor(home);

        LocalizationPageData[] homeData = new LocalizationPageData[1];
        SwingUtilities.invokeAndWait(() -> {
            service.addHreflang(home, new LocalizationHreflangView(true, home, "en"));
            // Old and new values are the same, so the edit has nothing to change and the link has
            // to stay.
            service.editHreflang(home, new LocalizationHreflangView(true, home, "en"), new LocalizationHreflangView(true, home, "en"));
            homeData[0] = service.getPages().stream().filter(page -> page.getUrl().equals(home)).findFirst().get();
        });

        assertEquals(Collections.singleton("en"), homeData[0].getLangMap().get(home));
    }

    /**
     * Needs at least one address, because pages[0] becomes the domain and an empty array would
     * throw an ArrayIndexOutOfBoundsException.
     */
    private static LocalizationModuleService serviceFor(UnicodeURL... pages) throws Exception {
        WebsiteAuditorProject project = new WebsiteAuditorProject();
        project.setDomain(pages[0]);
        // Copies the default crawling settings into the project's settings bean, as a newly
        // created project would have.
        CrawlerSettingsMapper.getInstance().toBean(CrawlingSettings.createDefault(), project.getCrawlingSettings());
        WebsiteAuditorProjectService projectService = new WebsiteAuditorProjectServiceImpl(project, new SiteScanApplicationController(),
                new EventPublisherSubscriber());
        LocalizationModuleService service = projectService.getLocalizationModuleService();
        SwingUtilities.invokeAndWait(() -> {
            projectService.getResourcesService().addManuallyPages(Arrays.asList(pages), null);
            // init runs after the pages are added, so it starts from the project's pages.
            service.init();
        });
        return service;
    }
}

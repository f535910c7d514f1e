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

import javax.swing.SwingUtilities;

import org.junit.Test;

/** The hreflang groups of the project's pages, as the Localization editor changes them. */
public class LocalizationModuleServiceImplTest {

    @Test
    public void aPageWithNoGroupYetLinksToAnotherAddress() throws Exception {
        UnicodeURL home = new UnicodeURL("http://site.test/");
        UnicodeURL german = new UnicodeURL("http://site.test/de/");
        WebsiteAuditorProject project = new WebsiteAuditorProject();
        project.setDomain(home);
        CrawlerSettingsMapper.getInstance().toBean(CrawlingSettings.createDefault(), project.getCrawlingSettings());
        WebsiteAuditorProjectService projectService = new WebsiteAuditorProjectServiceImpl(project, new SiteScanApplicationController(),
                new EventPublisherSubscriber());
        LocalizationModuleService service = projectService.getLocalizationModuleService();

        LocalizationPageData[] homeData = new LocalizationPageData[1];
        SwingUtilities.invokeAndWait(() -> {
            projectService.getResourcesService().addManuallyPages(Collections.singletonList(home), null);
            service.init();
            service.addHreflang(home, new LocalizationHreflangView(false, german, "de"));
            homeData[0] = service.getPages().stream().filter(page -> page.getUrl().equals(home)).findFirst().get();
        });

        assertEquals(Collections.singleton("de"), homeData[0].getLangMap().get(german));
        assertEquals(Arrays.asList(home, german), Arrays.asList(service.getPages().stream().map(LocalizationPageData::getUrl).toArray()));
    }
}

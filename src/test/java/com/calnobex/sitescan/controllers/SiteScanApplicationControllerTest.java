package com.calnobex.sitescan.controllers;

import static org.junit.Assert.assertEquals;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.model.projectlocation.ProjectLocation;
import com.calnobex.commons.searchengine.api.SearchEngineList;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;

import java.io.File;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Saving a project to its file and opening it again once the program has started anew, with all it holds; an
 * older file is migrated once.
 */
public class SiteScanApplicationControllerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void projectSavedToItsFileOpensAgainWithItsSiteAndPages() throws Exception {
        WebsiteAuditorProject project = new WebsiteAuditorProject();
        UnicodeURL home = new UnicodeURL("https://www.example.com/");
        project.setDomain(home);
        project.getWebsiteAuditorPageList().add(new WebsiteAuditorPage(project.getWebsiteAuditorPageList(), home));
        project.getRobotsTransportSettings().getFtpReportTransportSettings().getFtpSettings().setHost("ftp.example.com");
        Date checked = new Date(1700000000000L);
        project.getDomainPopularityHistoryMap().getPopularityHistory(SearchEngineFactorsList.DOMAIN_AGE_FACTOR_TYPE)
                .addFactorValue(checked, SearchEngineFactorsList.DOMAIN_AGE_FACTOR_TYPE, checked);
        File file = new File(folder.getRoot(), "site.waproject");
        new SiteScanApplicationController().getProjectLoaderSaverManager().saveProject(project, file);

        WebsiteAuditorProject opened = new SiteScanApplicationController().getProjectLoaderSaverManager().loadProject(new ProjectLocation(file));
        assertEquals(home, opened.getDomain());
        assertEquals(1, opened.getWebsiteAuditorPageList().size());
        assertEquals(home, opened.getWebsiteAuditorPageList().get(0).getUrl());
        // the delivery settings and the domain's collected values come back too
        assertEquals("ftp.example.com", opened.getRobotsTransportSettings().getFtpReportTransportSettings().getFtpSettings().getHost());
        assertEquals(checked, opened.getDomainPopularityHistoryMap().getPopularityHistory(SearchEngineFactorsList.DOMAIN_AGE_FACTOR_TYPE)
                .getLastRankingFactor().getFactorValue());
    }

    @Test
    public void olderProjectFileIsMigratedOnceAndSavedAtTheNewestVersion() throws Exception {
        WebsiteAuditorProject project = new WebsiteAuditorProject();
        project.setDomain(new UnicodeURL("https://www.example.de/"));
        File file = new File(folder.getRoot(), "old.waproject");
        new Database(file).save(project); // written with no data version, as older files are

        WebsiteAuditorProject opened = new SiteScanApplicationController().getProjectLoaderSaverManager().loadProject(new ProjectLocation(file));
        // the change sets ran: the Page Audit engine is guessed from the site's domain
        assertEquals(new SearchEngineType("Google DE"), opened.getPageAuditStorage().getPageAnalysisDefaultSearchEngine());
        opened.getPageAuditStorage().setPageAnalysisDefaultSearchEngine(SearchEngineList.GOOGLE);
        new SiteScanApplicationController().getProjectLoaderSaverManager().saveProject(opened, file);

        WebsiteAuditorProject reopened = new SiteScanApplicationController().getProjectLoaderSaverManager().loadProject(new ProjectLocation(file));
        // saved at the newest version, the file is not migrated again: the engine chosen stays
        assertEquals(SearchEngineList.GOOGLE, reopened.getPageAuditStorage().getPageAnalysisDefaultSearchEngine());
    }
}

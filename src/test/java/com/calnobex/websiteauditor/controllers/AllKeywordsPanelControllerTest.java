/*
 * Checks that the keywords to export are an empty list when the project tab has no page. The test
 * reads them through a keywords panel controller made as a sub-controller of a small host,
 * invalidating the panel's data before reading it.
 */
package com.calnobex.websiteauditor.controllers;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.data.providers.WebsiteAuditorPageProvider;

import java.util.Collections;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The keywords panel of a project tab: the keywords of the tab's page, for export. */
public class AllKeywordsPanelControllerTest {

    /**
     * The host is the parent controller and also supplies the project and the page. getProject
     * returns a new empty project on each call, and getWebsiteAuditorPage returns null, which is
     * the tab-without-page case under test.
     */
    private static class Host extends Controller implements ProjectInfoProvider<WebsiteAuditorProject>, WebsiteAuditorPageProvider {
        public WebsiteAuditorProject getProject() {
            return new WebsiteAuditorProject();
        }

        public WebsiteAuditorPage getWebsiteAuditorPage() {
            return null;
        }
    }

    @Test
    public void projectWithoutPageHasNoKeywordsToExport() {
        AllKeywordsPanelController keywords = new Host().createSubController(AllKeywordsPanelController.class);
        keywords.invalidateData();
        // The argument to getAllInProject is false. List.equals compares elements only, so any
        // empty List implementation passes.
        assertEquals(Collections.emptyList(), keywords.getAllInProject(false));
    }
}

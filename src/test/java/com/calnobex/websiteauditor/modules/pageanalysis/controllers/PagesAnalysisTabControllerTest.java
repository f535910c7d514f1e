package com.calnobex.websiteauditor.modules.pageanalysis.controllers;

import com.calnobex.commons.mvc.controllers.ApplicationController;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.controllers.SiteScanApplicationController;
import com.calnobex.sitescan.controllers.SiteScanProjectPanelController;
import com.calnobex.sitescan.modules.pagestab.view.WebSitePagesPanelView;
import com.calnobex.sitescan.modules.pagestab.view.WebSitePagesTable;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.modules.contenteditor.view.AbstractNoAnalyzedPagePanelView;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;

import java.awt.Component;
import java.awt.Container;
import java.util.Arrays;
import java.util.Collections;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Jobs 12 and 35: a page of the Pages table is sent to Page Audit, where the card for the first page offers the
 * page and takes it with its target keywords, and Page Audit then shows that page.
 */
public class PagesAnalysisTabControllerTest {

    private SiteScanApplicationController application;

    @After
    public void close() throws Exception {
        SwingUtilities.invokeAndWait(() -> application.getWindowView().dispose());
    }

    private static <T> T find(Component component, Class<T> type) {
        if (type.isInstance(component) && component.isShowing()) {
            return type.cast(component);
        }
        for (Component child : component instanceof Container ? ((Container) component).getComponents() : new Component[0]) {
            T found = find(child, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void pageSentFromThePagesTableIsAuditedWithItsKeywords() throws Exception {
        UnicodeURL url = new UnicodeURL("http://127.0.0.1:8080/widgets.html");
        WebsiteAuditorProjectService[] service = new WebsiteAuditorProjectService[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                application = ApplicationController.createApplicationController(SiteScanApplicationController.class);
                // the card for the first page is chosen once it is on screen
                application.getWindowView().setVisible(true);
                WebsiteAuditorProject project = new WebsiteAuditorProject();
                project.setDomain(new UnicodeURL("http://127.0.0.1:8080/"));
                project.getWebsiteAuditorPageList().add(new WebsiteAuditorPage(project.getWebsiteAuditorPageList(), url));
                service[0] = application.openNewProject(project);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        WebSitePagesTable[] table = new WebSitePagesTable[1];
        for (int i = 0; i < 100 && (table[0] == null || table[0].getRowCount() == 0); i++) {
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> table[0] = find(application.getWindowView(), WebSitePagesPanelView.class).getWebSitePagesTable());
        }
        SwingUtilities.invokeAndWait(() -> {
            WebSitePagesPanelView pagesView = find(application.getWindowView(), WebSitePagesPanelView.class);
            table[0].setRowSelectionInterval(0, 0);
            pagesView.getPagesTablePopupMenuView().getAnalyzeUrlMenuItem().doClick();
        });
        SwingUtilities.invokeAndWait(() -> {
            AbstractNoAnalyzedPagePanelView card = find(application.getWindowView(), AbstractNoAnalyzedPagePanelView.class);
            assertFalse(find(application.getWindowView(), WebSitePagesPanelView.class) != null);
            assertEquals("the page sent is offered", url.toUnicodeString(), card.getUrlComboBox().getText());
            card.getKeywordsTextField().setChipStrings(Arrays.asList("blue widgets"));
            card.getActionButton().doClick();
        });
        SwingUtilities.invokeAndWait(() -> {
            assertTrue(service[0].getPageAnalysisService().isPageAnalyzed(url));
            assertEquals(Collections.singletonList("blue widgets"),
                    service[0].getPageAnalysisService().findWebsiteAuditorPage(url).get().getTargetKeywordsList());
            PagesAnalysisTabController tab = ((SiteScanProjectPanelController) application.getProjectsTab().getCurrentProjectPanelController())
                    .getProjectTabController().getPagesAnalysisTabController();
            assertEquals(url, tab.getWebsiteAuditorPage().getUrl());
        });
    }
}

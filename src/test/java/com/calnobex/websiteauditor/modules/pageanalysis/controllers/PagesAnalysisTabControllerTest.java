/*
 * Two Swing tests send pages to Page Audit in the site-scan application: one takes a crawled page
 * from the Pages table's popup menu, and the other adds a page that is not in the project through
 * the chooser's add dialog, served by an HTTP server on a free local port. Each test builds and
 * opens a project on the event thread, then polls with short sleeps and event-thread reads. A
 * Swing timer runs from before each test until after it and closes every showing message pane, so
 * modal messages cannot stall invokeAndWait; the window is disposed after each test.
 */
package com.calnobex.websiteauditor.modules.pageanalysis.controllers;

import com.calnobex.commons.application.modules.taskmanager.data.TaskResultItem;
import com.calnobex.commons.modules.concurrent.util.operations.Operation;
import com.calnobex.commons.mvc.controllers.ApplicationController;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.controllers.SiteScanApplicationController;
import com.calnobex.sitescan.modules.datagroup.data.PagesUpdateDataGroupsCompositeOperation;
import com.calnobex.sitescan.modules.pagestab.view.WebSitePagesPanelView;
import com.calnobex.sitescan.modules.pagestab.view.WebSitePagesTable;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.commons.mvc.views.undecorated.UndecoratedDialogOkCancelView;
import com.calnobex.websiteauditor.modules.contenteditor.view.AbstractNoAnalyzedPagePanelView;
import com.calnobex.websiteauditor.modules.pageanalysis.views.AddAnalyzedPagePanelView;
import com.calnobex.websiteauditor.modules.pageanalysis.views.PagesAnalysisChooserPanelView;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Collections;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A page of the Pages table is sent to Page Audit, where the card for the first page offers the
 * page and takes it with its target keywords, and Page Audit then shows that page.
 */
public class PagesAnalysisTabControllerTest {

    private SiteScanApplicationController application;
    /** Answers the change-licence message: the edition a missing key gives refuses the competitor search. */
    private final Timer responder = new Timer(100, e -> {
        // Runs on the event thread every 100 ms and closes each showing message pane by giving it
        // the OK value, so a modal message never keeps an invokeAndWait call waiting.
        for (Window window : Window.getWindows()) {
            JOptionPane pane = window.isShowing() ? find(window, JOptionPane.class) : null;
            if (pane != null) {
                pane.setValue(JOptionPane.OK_OPTION);
            }
        }
    });

    @Before
    public void answerMessages() {
        // Started before the test, so messages raised while the application starts are answered
        // too.
        responder.start();
    }

    @After
    public void close() throws Exception {
        // Stopped first, so it no longer fires while the window is disposed.
        responder.stop();
        SwingUtilities.invokeAndWait(() -> application.getWindowView().dispose());
    }

    /**
     * Pre-order search returning the first showing component of the type, the root included, or
     * null; hidden components are skipped.
     */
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
        // Port 8080 only forms the page's address here; this test starts no server.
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
        // Polls up to 100 times at 50 ms until the pages table is found and holds the project's
        // row.
        for (int i = 0; i < 100 && (table[0] == null || table[0].getRowCount() == 0); i++) {
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> table[0] = find(application.getWindowView(), WebSitePagesPanelView.class).getWebSitePagesTable());
        }
        SwingUtilities.invokeAndWait(() -> {
            WebSitePagesPanelView pagesView = find(application.getWindowView(), WebSitePagesPanelView.class);
            // The analyze menu item works on the selection, so the first row is selected before
            // the click.
            table[0].setRowSelectionInterval(0, 0);
            pagesView.getPagesTablePopupMenuView().getAnalyzeUrlMenuItem().doClick();
        });
        SwingUtilities.invokeAndWait(() -> {
            AbstractNoAnalyzedPagePanelView card = find(application.getWindowView(), AbstractNoAnalyzedPagePanelView.class);
            // The Pages view must have left the screen, which shows that the click switched to
            // Page Audit.
            assertFalse(find(application.getWindowView(), WebSitePagesPanelView.class) != null);
            assertEquals("the page sent is offered", url.toUnicodeString(), card.getUrlComboBox().getText());
            // Chips are set directly rather than typed.
            card.getKeywordsTextField().setChipStrings(Arrays.asList("blue widgets"));
            card.getActionButton().doClick();
        });
        SwingUtilities.invokeAndWait(() -> {
            // By the next event-thread turn, the page is analyzed, holds exactly the chosen
            // keyword, and is the page the Page Audit tab shows.
            assertTrue(service[0].getPageAnalysisService().isPageAnalyzed(url));
            assertEquals(Collections.singletonList("blue widgets"),
                    service[0].getPageAnalysisService().findWebsiteAuditorPage(url).get().getTargetKeywordsList());
            PagesAnalysisTabController tab = application.getProjectsTab().getCurrentProjectPanelController()
                    .getProjectTabController().getPagesAnalysisTabController();
            assertEquals(url, tab.getWebsiteAuditorPage().getUrl());
        });
    }

    /** The chooser's add button opens the add-page dialog; a page outside the crawl is added, read and audited. */
    @Test
    public void pageOutsideTheCrawlIsAddedThroughTheChoosersDialog() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the system default;
        // the handler answers every path with the same 200 HTML page, sending its length as a
        // fixed content length.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "<html><head><title>Widgets</title></head><body>Blue widgets</body></html>".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The project's addresses are built from the port actually bound.
        String root = "http://127.0.0.1:" + server.getAddress().getPort();
        UnicodeURL other = new UnicodeURL(root + "/other.html");
        WebsiteAuditorProjectService[] service = new WebsiteAuditorProjectService[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                application = ApplicationController.createApplicationController(SiteScanApplicationController.class);
                application.getWindowView().setVisible(true);
                WebsiteAuditorProject project = new WebsiteAuditorProject();
                project.setDomain(new UnicodeURL(root + "/"));
                UnicodeURL url = new UnicodeURL(root + "/widgets.html");
                project.getWebsiteAuditorPageList().add(new WebsiteAuditorPage(project.getWebsiteAuditorPageList(), url));
                service[0] = application.openNewProject(project);
                // The crawled page gets a keyword and Page Audit is opened on it, and there the
                // chooser with its add button is searched for next.
                service[0].getPageAnalysisService().addKeywordsToPage(url, Arrays.asList("blue widgets"));
                application.getProjectsTab().getCurrentProjectPanelController().getProjectTabController().openPageAnalyze(url);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // The click must return with the add-page dialog still open, since the next event-thread
        // block looks for it among the windows.
        SwingUtilities.invokeAndWait(() -> find(application.getWindowView(), PagesAnalysisChooserPanelView.class).getAddAnalyzeButton().doClick());
        SwingUtilities.invokeAndWait(() -> {
            for (Window window : Window.getWindows()) {
                // Only undecorated OK/Cancel dialog windows are searched; the address and keywords
                // are filled in, then the true button confirms.
                AddAnalyzedPagePanelView dialog = window instanceof UndecoratedDialogOkCancelView ? find(window, AddAnalyzedPagePanelView.class) : null;
                if (dialog != null) {
                    dialog.setAnalyzedPageText(other.toUnicodeString());
                    dialog.setKeywords(Arrays.asList("red widgets"));
                    ((UndecoratedDialogOkCancelView) window).getTrueButton().doClick();
                }
            }
        });
        // Polls up to 200 times at 50 ms, ten seconds in all, until the added page is among the
        // resources and has an HTTP status code.
        for (int i = 0; i < 200 && (service[0].getResourcesService().getPage(other) == null
                || service[0].getResourcesService().getPage(other).getHttpStatusCode() == null); i++) {
            Thread.sleep(50);
        }
        // Half a second more lets the rest of the page's update run against the live server before
        // it stops.
        Thread.sleep(500);
        server.stop(0);
        // the page's data update ran to its end: none of its parts failed for want of its statistic
        for (TaskResultItem result : application.getTaskManager().getResults()) {
            // Only data-group update operations are checked; a part with no exception passes,
            // since instanceof is false for null.
            if (result.getTask().getOperation() instanceof PagesUpdateDataGroupsCompositeOperation) {
                PagesUpdateDataGroupsCompositeOperation update = (PagesUpdateDataGroupsCompositeOperation) result.getTask().getOperation();
                for (Operation part : Arrays.asList(update.getFactorsOperation(), update.getCrawlerRootOperation())) {
                    assertFalse(part.getException() instanceof NullPointerException);
                }
            }
        }
        // The keywords set in the dialog are stored on the added page, and its status code is the
        // 200 the local server sent.
        assertEquals(Collections.singletonList("red widgets"), service[0].getPageAnalysisService().findWebsiteAuditorPage(other).get().getTargetKeywordsList());
        assertEquals(Integer.valueOf(200), service[0].getResourcesService().getPage(other).getHttpStatusCode());
    }
}

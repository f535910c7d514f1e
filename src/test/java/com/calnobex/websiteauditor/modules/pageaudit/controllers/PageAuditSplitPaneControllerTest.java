package com.calnobex.websiteauditor.modules.pageaudit.controllers;

import com.calnobex.commons.mvc.controllers.ApplicationController;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.controllers.SiteScanApplicationController;
import com.calnobex.sitescan.controllers.SiteScanProjectPanelController;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.websiteauditor.modules.pageanalysis.controllers.PagesAnalysisTabController;
import com.calnobex.websiteauditor.modules.pageaudit.factor.competitors.views.CompetitorsDataPanelView;
import com.calnobex.websiteauditor.modules.pageaudit.factor.views.PageAuditFactorViewPanelView;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;
import com.sun.net.httpserver.HttpServer;

import java.awt.Component;
import java.awt.Container;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Jobs 36 and 37: Page Audit shows the factor chosen, and a keyword factor's competitors' view shows how the
 * competitors (found by a search engine on this machine) use the keyword.
 */
public class PageAuditSplitPaneControllerTest {

    private HttpServer server;
    private String root;
    private SiteScanApplicationController application;

    @Before
    public void startSite() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        root = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", exchange -> {
            String text = exchange.getRequestURI().getPath().equals("/search")
                    ? "<html><body><a href='" + root + "/rival1.html'>1</a><a href='" + root + "/rival2.html'>2</a></body></html>"
                    : "<html><head><title>Blue widgets</title></head><body><h1>Blue widgets</h1><p>Blue widgets here.</p></body></html>";
            byte[] body = text.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("search.engine.url", root + "/search");
    }

    @After
    public void close() throws Exception {
        SwingUtilities.invokeAndWait(() -> application.getWindowView().dispose());
        server.stop(0);
        System.clearProperty("search.engine.url");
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
    public void detailsFollowTheFactorChosenAndShowTheCompetitors() throws Exception {
        UnicodeURL url = new UnicodeURL(root + "/widgets.html");
        WebsiteAuditorPage[] page = new WebsiteAuditorPage[1];
        PagesAnalysisTabController[] tab = new PagesAnalysisTabController[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                application = ApplicationController.createApplicationController(SiteScanApplicationController.class);
                application.getWindowView().setVisible(true);
                WebsiteAuditorProject project = new WebsiteAuditorProject();
                project.setDomain(new UnicodeURL(root + "/"));
                project.getWebsiteAuditorPageList().add(new WebsiteAuditorPage(project.getWebsiteAuditorPageList(), url));
                WebsiteAuditorProjectService service = application.openNewProject(project);
                service.getPageAnalysisService().addKeywordsToPage(url, Arrays.asList("blue widgets"));
                page[0] = (WebsiteAuditorPage) service.getResourcesService().getPage(url);
                tab[0] = ((SiteScanProjectPanelController) application.getProjectsTab().getCurrentProjectPanelController())
                        .getProjectTabController().getPagesAnalysisTabController();
                application.getProjectsTab().getCurrentProjectPanelController().getProjectTabController().openPageAnalyze(url);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        for (int i = 0; i < 200 && (page[0].getInvalidAudit() || page[0].getCompetitors().isEmpty()); i++) {
            Thread.sleep(50);
        }
        Thread.sleep(500);
        SwingUtilities.invokeAndWait(() -> {
            PageAuditSplitPaneController split = tab[0].getSubController(PageAuditSplitPaneController.class);
            split.getLeftTopController().selectAuditFactor(PageAuditFactorType.KEYWORDS_IN_H1);
            assertEquals(PageAuditFactorType.KEYWORDS_IN_H1, split.getAuditResult().getPageAuditFactorType());
            PageAuditFactorViewPanelView factorView = find(application.getWindowView(), PageAuditFactorViewPanelView.class);
            assertEquals(new WebsiteAuditorStringKey(PageAuditFactorType.KEYWORDS_IN_H1.getDetailKey()).getString(), factorView.getTagButton().getText());
            factorView.getCompetitorsButton().doClick();
        });
        SwingUtilities.invokeAndWait(() -> assertEquals(2,
                find(application.getWindowView(), CompetitorsDataPanelView.class).getCompetitorsDataTable().getRowCount()));
    }
}

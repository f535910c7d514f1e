package com.calnobex.sitescan.controllers;

import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.mvc.controllers.PresentationController;
import com.calnobex.commons.mvc.controllers.SubModulesTabController;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.crawling.rebuild.controller.RebuildProjectWizardDialogController;
import com.calnobex.sitescan.report.controllers.SiteScanWidgetReportCardController;
import com.calnobex.websiteauditor.modules.pageanalysis.controllers.PagesAnalysisTabController;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.ArrayList;
import java.util.List;

/** The tab of one open project: its modules Site Structure, Page Audit and Site Reports. */
public class SiteScanProjectTabController extends SubModulesTabController implements PagesAnalysisTabControllerProvider {

    private PagesAnalysisTabController pagesAnalysisTabController;

    @Override
    protected void initTabs() {
        addTab(new WebsiteAuditorStringKey("Site Structure"), SiteStructureTabController.class);
        pagesAnalysisTabController = addTab(new WebsiteAuditorStringKey("Page Audit"), PagesAnalysisTabController.class);
        addTab(new WebsiteAuditorStringKey("Site Reports"), SiteScanWidgetReportCardController.class);
        activateTab(0);
    }

    @Override
    public PagesAnalysisTabController getPagesAnalysisTabController() {
        return pagesAnalysisTabController;
    }

    /** Opens the rebuild (recrawl) wizard of the project. */
    public void rebuildProject() {
        rebuildProject(this);
    }

    /** Opens the rebuild (recrawl) wizard of the project over the given controller. */
    public void rebuildProject(Controller parent) {
        parent.createDialog(RebuildProjectWizardDialogController.class).show();
    }

    /** Opens the page in the Page Audit module. */
    public void openPageAnalyze(UnicodeURL url) {
        pagesAnalysisTabController.activate();
        pagesAnalysisTabController.openAndActivatePage(url);
    }

    /** @return the classes of the active controllers from this tab down, to bring them back later */
    public List<Class<? extends PresentationController>> getActivePresentationControllerFromThis() {
        List<Class<? extends PresentationController>> path = new ArrayList<>();
        PresentationController active = getActiveController();
        while (active != null) {
            path.add(active.getClass());
            active = active instanceof SubModulesTabController ? ((SubModulesTabController) active).getActiveController() : null;
        }
        return path;
    }
}

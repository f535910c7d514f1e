package com.calnobex.websiteauditor.modules.contenteditor.controller;

import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.modules.pageanalysis.controllers.PagesAnalysisTabController;
import com.calnobex.websiteauditor.modules.contenteditor.view.CreateContentNoAnalyzedPagePanelView;
import com.calnobex.websiteauditor.modules.pageaudit.controllers.NoAnalyzedPagePanelController;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

/**
 * The card shown where the project has no analyzed page: it adds one, a new page to write or one of the
 * site's pages, with its target keywords, and opens it.
 */
public class NoAnalyzedPageCardController extends NoAnalyzedPagePanelController<CreateContentNoAnalyzedPagePanelView> {

    private static WebsiteAuditorStringKey[] stringKeys;

    public static WebsiteAuditorStringKey[] getStringKeys() {
        return stringKeys;
    }

    @Override
    protected CreateContentNoAnalyzedPagePanelView createPanelView() {
        CreateContentNoAnalyzedPagePanelView panelView = new CreateContentNoAnalyzedPagePanelView();
        panelView.getActionButton().addActionListener(ErrorProofActionListener.newInstance(this::addAnalyzedPage));
        panelView.getSearchEngineDialogButton().addActionListener(ErrorProofActionListener.newInstance(this::selectSearchEngine));
        panelView.getCreateNewRadioButton().addActionListener(ErrorProofActionListener.newInstance(this::showMode));
        panelView.getExistingRadioButton().addActionListener(ErrorProofActionListener.newInstance(this::showMode));
        return panelView;
    }

    @Override
    protected void refreshData() {
        WebsiteAuditorProjectService projectService = getProjectService();
        if (projectService == null) {
            return;
        }
        getView();
        resetKeywordsField(projectService);
        initDefaultSearchEngine(projectService);
        if (getSentPage(projectService) != null) {
            view.getExistingRadioButton().setSelected(true);
        }
        showMode();
    }

    /**
     * A new page gets a free URL on the project's domain; an existing one is chosen among the site's pages, the page
     * sent to Page Audit (from the Pages table) offered.
     */
    private void showMode() {
        WebsiteAuditorProjectService projectService = getProjectService();
        resetUrlField(projectService);
        view.getPageAlreadyExistLabel().setVisible(false);
        if (view.getCreateNewRadioButton().isSelected()) {
            view.setCreateNewTexts();
            view.getUrlComboBox().setText(buildNewContentEditUrl("new-content", true, projectService).toUnicodeString());
        } else {
            view.setExistingTexts();
            WebsiteAuditorPage sentPage = getSentPage(projectService);
            if (sentPage != null) {
                view.getUrlComboBox().setText(sentPage.getUrl().toUnicodeString());
            }
        }
    }

    /** @return the site's page chosen for Page Audit though not analyzed yet (one sent from the Pages table), or null */
    private WebsiteAuditorPage getSentPage(WebsiteAuditorProjectService projectService) {
        PagesAnalysisTabController tabController = getProvider(PagesAnalysisTabController.class);
        WebsiteAuditorPage page = tabController == null ? null : tabController.getWebsiteAuditorPage();
        return page != null && projectService.getResourcesService().containsPage(page.getUrl()) ? page : null;
    }
}

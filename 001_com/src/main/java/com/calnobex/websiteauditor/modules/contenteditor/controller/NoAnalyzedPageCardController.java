package com.calnobex.websiteauditor.modules.contenteditor.controller;

import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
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
        showMode();
    }

    /** A new page gets a free URL on the project's domain; an existing one is chosen among the site's pages. */
    private void showMode() {
        WebsiteAuditorProjectService projectService = getProjectService();
        resetUrlField(projectService);
        view.getPageAlreadyExistLabel().setVisible(false);
        if (view.getCreateNewRadioButton().isSelected()) {
            view.setCreateNewTexts();
            view.getUrlComboBox().setText(buildNewContentEditUrl("new-content", true, projectService).toUnicodeString());
        } else {
            view.setExistingTexts();
        }
    }
}

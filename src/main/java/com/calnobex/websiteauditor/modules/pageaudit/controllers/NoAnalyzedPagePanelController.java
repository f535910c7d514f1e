/*
 * Base controller for panels where the user enters a page URL, keywords and a search engine to
 * start analysing a page. The view fields are read through the getters and reset with suggestions
 * drawn from the project service. Two fields track the chosen search engine and whether it is
 * custom to the page. addAnalyzedPage validates the input and adds the page if it is new, queuing
 * a data update for it. It then stores the engine choice and keywords and opens the page in the
 * pages analysis tab. Subclasses supply the concrete view.
 */
package com.calnobex.websiteauditor.modules.pageaudit.controllers;

import com.calnobex.commons.application.gui.combobox.SuggestComboBox;
import com.calnobex.commons.application.gui.panel.chips.VerticalChipTextField;
import com.calnobex.commons.application.modules.datagroup.data.DataGroupSettingsRepository;
import com.calnobex.commons.application.modules.io.searchengine.ViewDescriptorFactory;
import com.calnobex.commons.application.util.EntitiesGetter;
import com.calnobex.commons.gui.DialogButton;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.Pair;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.controllers.SiteScanApplicationController;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.data.util.PageDataGroup;
import com.calnobex.websiteauditor.modules.contenteditor.view.AbstractNoAnalyzedPagePanelView;
import com.calnobex.websiteauditor.modules.keywordmap.util.KeywordSearchesUpdaterProvider;
import com.calnobex.websiteauditor.modules.pageanalysis.controllers.PagesAnalysisTabController;
import com.calnobex.websiteauditor.modules.pageanalysis.controllers.SelectPageAuditSearchEngineDialogController;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.service.analysis.PageAnalysisService;
import com.calnobex.websiteauditor.service.task.WebsiteAuditorTaskService;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import javax.swing.ImageIcon;

public abstract class NoAnalyzedPagePanelController<View extends AbstractNoAnalyzedPagePanelView> extends AbstractAnalyzedPagePanelController {
    /**
     * Stays null until initDefaultSearchEngine or the dialog sets it; updateSearchEngineButton
     * dereferences it.
     */
    private SearchEngineType searchEngineType;
    /**
     * When false, the chosen engine is saved as the project-wide default instead of being stored
     * on the page.
     */
    private boolean useCustomSearchEngine;
    protected View view;

    @Override
    protected final LocalizedPanel createView() {
        view = createPanelView();
        return view;
    }

    protected abstract View createPanelView();

    @Override
    protected void initController() throws Exception {
    }

    @Override
    public List<String> getKeywords() {
        return view.getKeywordsTextField().getChipStrings();
    }

    @Override
    public String getAnalyzedPageText() {
        // Surrounding spaces are removed, so "  a.com " yields "a.com".
        return view.getUrlComboBox().getText().trim();
    }

    @Override
    public void setAnalyzedPageError() {
        view.getUrlComboBox().setError(true);
    }

    @Override
    public void setKeywordError() {
        view.getKeywordsTextField().setError(true);
    }

    protected void resetKeywordsField(WebsiteAuditorProjectService projectService) {
        VerticalChipTextField keywordsTextField = view.getKeywordsTextField();
        keywordsTextField.setError(false);
        keywordsTextField.setChipStrings(Collections.emptyList());
        keywordsTextField.setSuggestionsList(projectService.getPageAnalysisService().getKeywordsMapService().getAllUnMappedKeywords());
    }

    protected void resetUrlField(WebsiteAuditorProjectService projectService) {
        SuggestComboBox urlComboBox = view.getUrlComboBox();
        urlComboBox.setError(false);
        urlComboBox.setText("");
        // Passed as a lambda, so the URL suggestions are computed each time they are requested
        // rather than once at reset.
        urlComboBox.setSuggestions(() -> getPageUrlSuggestions(projectService));
    }

    protected void initDefaultSearchEngine(WebsiteAuditorProjectService projectService) {
        searchEngineType = projectService.getPageAnalysisService().getPageAnalysisDefaultSearchEngine();
        // Resetting to the project default also clears the custom flag.
        useCustomSearchEngine = false;
        updateSearchEngineButton(searchEngineType);
    }

    protected void addAnalyzedPage() {
        Optional<Pair<UnicodeURL, List<String>>> paramsOpt = formAndValidateParams();

        // An empty result skips everything below, so nothing is saved and no tab is opened.
        if (paramsOpt.isPresent()) {
            UnicodeURL pageUrl = paramsOpt.get().getA();
            List<String> keywords = paramsOpt.get().getB();

            //add page to site audit and update keyword searches
            WebsiteAuditorProjectService projectService = getProjectService();
            PageAnalysisService pageAnalysisService = projectService.getPageAnalysisService();

            // Only a new page is created and gets a data update task; an existing page only has
            // its engine and keywords updated.
            boolean isNewPage = !projectService.getResourcesService().containsPage(pageUrl);
            PageAnalysisService analysisService = projectService.getPageAnalysisService();
            if (isNewPage) {
                // Exactly one URL is added, and pages.get(0) below expects the returned list to
                // hold that page.
                List<IPage> pages = projectService.getResourcesService().addManuallyPages(Collections.singleton(pageUrl), new WebsiteAuditorStringKey(manualPagesKey));

                // A custom engine is stored on the page. Otherwise the page's engine is cleared
                // with null and the choice becomes the project default.
                if (useCustomSearchEngine) {
                    analysisService.updateSearchEngine(pageUrl, searchEngineType);
                } else {
                    //default search engine will be set to project level
                    analysisService.updateSearchEngine(pageUrl, null);
                    analysisService.updatePageAnalysisDefaultSearchEngine(searchEngineType);
                }

                // The keyword searches this returns are handed to the updater so their search data
                // is refreshed.
                Set updatedSearches = pageAnalysisService.addKeywordsToPage(pageUrl, keywords);
                getNotNullProvider(KeywordSearchesUpdaterProvider.class)
                        .getKeywordSearchesUpdater(this).updateKeywordSearches(updatedSearches);

                IPage page = pages.get(0);
                SiteScanApplicationController applicationController = (SiteScanApplicationController) getApplicationController();
                WebsiteAuditorTaskService taskService = applicationController.getTaskService();

                List<PageDataGroup> pageDataGroups = Arrays.asList(PageDataGroup.PAGE_INFO,
                        PageDataGroup.ORGANIC_SEARCH,
                        PageDataGroup.BACKLINK_DATA);

                // Queues a fetch of page info, organic search and backlink data for the new page
                // only.
                taskService.addUpdatePageDataGroupTask(projectService, DataGroupSettingsRepository.empty(), pageDataGroups, EntitiesGetter.entities(page), null, false);
            } else {
                if (useCustomSearchEngine) {
                    analysisService.updateSearchEngine(pageUrl, searchEngineType);
                } else {
                    //default search engine will be set to project level
                    analysisService.updateSearchEngine(pageUrl, null);
                    analysisService.updatePageAnalysisDefaultSearchEngine(searchEngineType);
                }

                Set updatedSearches = pageAnalysisService.addKeywordsToPage(pageUrl, keywords);
                getNotNullProvider(KeywordSearchesUpdaterProvider.class)
                        .getKeywordSearchesUpdater(this).updateKeywordSearches(updatedSearches);
            }

            //go to analysed page audit tab
            PagesAnalysisTabController pagesAnalysisTabController = getNotNullProvider(PagesAnalysisTabController.class);
            // The page is looked up by URL after any add, so both branches open the stored page.
            pagesAnalysisTabController.openPage((WebsiteAuditorPage) projectService.getResourcesService().getPage(pageUrl));
        }
    }

    protected void selectSearchEngine() {
        SelectPageAuditSearchEngineDialogController dialogController = createDialog(SelectPageAuditSearchEngineDialogController.class);
        dialogController.show(view.getSearchEngineDialogButton(), r -> {
            // Only result code 0 applies the dialog's choice; any other result leaves the engine,
            // the flag and the button unchanged.
            if (r.intValue() == 0) {
                useCustomSearchEngine = dialogController.isUseCustom();
                searchEngineType = dialogController.getType();
                updateSearchEngineButton(searchEngineType);
            }
        });
    }

    private void updateSearchEngineButton(SearchEngineType searchEngineType) {
        String searchEngineName = searchEngineType.getName();
        // The icon comes from the engine's major type, while the label uses the exact type's name.
        ImageIcon searchEngineIcon = ViewDescriptorFactory.getSearchEngineDescriptor(searchEngineType.getMajorType()).getIcon();

        DialogButton searchEngineDialogButton = view.getSearchEngineDialogButton();
        searchEngineDialogButton.setIcon(searchEngineIcon);
        searchEngineDialogButton.setText(searchEngineName);
    }

    private static final String manualPagesKey = "";
}

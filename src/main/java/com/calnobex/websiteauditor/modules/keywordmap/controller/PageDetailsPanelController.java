/*
 * Holds the one page selected in the keyword map's page list, so that the two panes under it,
 * summary above and keywords below in a 0.35 vertical split, can read it through getSelectedPage.
 * A page selection listener is registered with the shared selection publisher in initController
 * and removed in released. Each selection event stores the page or null and then calls
 * invalidateData.
 */
package com.calnobex.websiteauditor.modules.keywordmap.controller;

import com.calnobex.commons.mvc.controllers.SplitPaneController;
import com.calnobex.websiteauditor.modules.keywordmap.data.Page;
import com.calnobex.websiteauditor.modules.keywordmap.util.KeywordMapSelectionEventPublisherSubscriber;
import com.calnobex.websiteauditor.modules.keywordmap.util.PagesSelectionListener;

import java.util.List;

import javax.swing.JSplitPane;

import org.jetbrains.annotations.Nullable;

/**
 * The details of the page selected in the keyword map's page list: its summary above, its mapped and ranking
 * keywords below. They show while exactly one page is selected.
 */
public class PageDetailsPanelController extends SplitPaneController<PageDetailsSummaryCardController, PageDetailsKeywordsTabController> {

    /**
     * Held in a field so that the listener removed in released is the same object added in
     * initController; two evaluations of this::pagesSelected need not be equal objects.
     */
    private final PagesSelectionListener selectionListener = this::pagesSelected;
    private Page selectedPage;

    public PageDetailsPanelController() {
        super(0.35, JSplitPane.VERTICAL_SPLIT, PageDetailsSummaryCardController.class, PageDetailsKeywordsTabController.class);
    }

    @Override
    protected void initController() {
        super.initController();
        getNotNullProvider(KeywordMapSelectionEventPublisherSubscriber.class).addPageSelectionListener(selectionListener);
    }

    @Override
    protected void released() {
        KeywordMapSelectionEventPublisherSubscriber publisher = getProvider(KeywordMapSelectionEventPublisherSubscriber.class);
        if (publisher != null) {
            publisher.removePageSelectionListener(selectionListener);
        }
    }

    private void pagesSelected(List<Page> pages) {
        // Zero or several selected pages give null, e.g. a two-page selection clears the details.
        selectedPage = pages.size() == 1 ? pages.get(0) : null;
        invalidateData();
    }

    @Nullable
    public Page getSelectedPage() {
        return selectedPage;
    }
}

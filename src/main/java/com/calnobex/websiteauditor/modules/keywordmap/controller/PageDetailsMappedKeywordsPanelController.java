/*
 * Shows and edits the keywords mapped to the page selected in PageDetailsPanelController.
 * refreshData reads that page's mapped keywords from the keywords map service, filters them by the
 * search text, sorts them in the chosen order and wraps each one for the view; with no selected
 * page the list is empty. addKeyword maps a typed keyword to the page through the page analysis
 * service and does not refresh the list itself. A sorting choice or a search change rebuilds the
 * list at once.
 */
package com.calnobex.websiteauditor.modules.keywordmap.controller;

import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.websiteauditor.modules.keywordmap.controller.common.ChooseMappedKeywordsSortingDialogController;
import com.calnobex.websiteauditor.modules.keywordmap.data.Page;
import com.calnobex.websiteauditor.modules.keywordmap.data.PageDetailsKeyword;
import com.calnobex.websiteauditor.modules.keywordmap.util.MappedKeywordsSortingType;
import com.calnobex.websiteauditor.modules.keywordmap.util.MultiplyPagesDataProvider;
import com.calnobex.websiteauditor.modules.keywordmap.util.SearchFieldBinder;
import com.calnobex.websiteauditor.modules.keywordmap.view.PageDetailsMappedPanelView;
import com.calnobex.websiteauditor.modules.keywordmap.view.table.MappedKeyword;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.service.analysis.PageAnalysisService;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The keywords mapped to the selected page: a typed keyword is mapped to it, the list is sorted as chosen and
 * filtered by the quick search.
 */
public class PageDetailsMappedKeywordsPanelController extends PanelController {

    private final BinderHolder binders = new BinderHolder.SimpleBinderHolder();
    private PageDetailsMappedPanelView view;
    private MappedKeywordsSortingType sorting = MappedKeywordsSortingType.KEYWORD_ASC;
    private String searchText = "";

    @Override
    protected LocalizedPanel createView() {
        // The first supplier reads every keyword of the map from the service each time the view
        // calls it.
        view = new PageDetailsMappedPanelView(() -> getPageAnalysisService().getKeywordsMapService().getAllKeywords(), () -> "");
        view.getAddButton().addActionListener(ErrorProofActionListener.newInstance(this::addKeyword));
        view.getSortingButton().addActionListener(ErrorProofActionListener.newInstance(this::chooseSorting));
        new SearchFieldBinder(binders, text -> {
            // A null text becomes empty, and the text is trimmed and lower-cased to match the
            // lower-cased keyword compared in refreshData.
            searchText = text == null ? "" : text.trim().toLowerCase();
            refreshData();
        }, view);
        return view;
    }

    @Override
    protected void refreshData() {
        Page page = getNotNullProvider(PageDetailsPanelController.class).getSelectedPage();
        // The sorting icon is updated even when no page is selected.
        view.updateSortingButtonIcon(sorting);
        if (page == null) {
            view.setData(Collections.emptyList());
            return;
        }
        // One provider serves all rows; each row's supplier calls it only when that row asks for
        // its keyword's data.
        MultiplyPagesDataProvider multiplyPages = new MultiplyPagesDataProvider(getPageAnalysisService().getKeywordsMapService());
        // Filtering runs before sorting, so only matching keywords are sorted and wrapped.
        List<MappedKeyword> keywords = getPageAnalysisService().getKeywordsMapService().getMappedKeywords(page.getUrl()).stream()
                .filter(keyword -> searchText.isEmpty() || keyword.getKeyword().toLowerCase().contains(searchText))
                .sorted(comparator(sorting))
                .map(keyword -> new MappedKeyword(keyword, sorting, () -> multiplyPages.getMultiplyPagesData(keyword.getKeyword())))
                .collect(Collectors.toList());
        view.setData(keywords);
    }

    static Comparator<PageDetailsKeyword> comparator(MappedKeywordsSortingType sorting) {
        // Every ordering ends with a case-insensitive keyword comparison to break ties between
        // equal counts or ranks.
        Comparator<PageDetailsKeyword> byKeyword = Comparator.comparing(PageDetailsKeyword::getKeyword, String.CASE_INSENSITIVE_ORDER);
        switch (sorting) {
            case KEYWORD_DESC:
                return byKeyword.reversed();
            case SEARCHES_ASC:
                return Comparator.comparingLong(PageDetailsKeyword::getSearches).thenComparing(byKeyword);
            case SEARCHES_DESC:
                return Comparator.comparingLong(PageDetailsKeyword::getSearches).reversed().thenComparing(byKeyword);
            case RANK_ASC:
                // Negative ranks count as Integer.MAX_VALUE and so sort last: ranks 3, -1 and 1
                // come out as 1, 3, -1.
                return Comparator.comparingInt((PageDetailsKeyword keyword) -> keyword.getRank() < 0 ? Integer.MAX_VALUE : keyword.getRank())
                        .thenComparing(byKeyword);
            case RANK_DESC:
                // Descending compares the raw rank with no such mapping, so 3, -1 and 1 come out
                // as 3, 1, -1.
                return Comparator.comparingInt(PageDetailsKeyword::getRank).reversed().thenComparing(byKeyword);
            default:
                return byKeyword;
        }
    }

    /** Maps the keyword typed to the selected page (and adds it to the map where it is new). */
    private void addKeyword() {
        Page page = getNotNullProvider(PageDetailsPanelController.class).getSelectedPage();
        String keyword = view.getKeywordTextField().getText().trim();
        // A blank entry marks the field as an error and leaves its text as typed.
        if (keyword.isEmpty()) {
            view.getKeywordTextField().setError(true);
            return;
        }
        // With no selected page, the field keeps its text and error state and nothing is added.
        if (page != null) {
            // The error mark is cleared and the field emptied before the keyword is handed to the
            // service as a one-element list.
            view.getKeywordTextField().setError(false);
            view.getKeywordTextField().setText("");
            getPageAnalysisService().addKeywordsToPage(page.getUrl(), Collections.singletonList(keyword));
        }
    }

    private void chooseSorting() {
        // The dialog opens at the sorting button with the current order; a null choice keeps the
        // order and skips the refresh.
        MappedKeywordsSortingType chosen = createDialog(ChooseMappedKeywordsSortingDialogController.class).choose(view.getSortingButton(), sorting);
        if (chosen != null) {
            sorting = chosen;
            refreshData();
        }
    }

    private PageAnalysisService getPageAnalysisService() {
        // The provider is looked up on every call, so the current project's service is used.
        return ((WebsiteAuditorProjectService) getNotNullProvider(ProjectServiceProvider.class).getProjectService()).getPageAnalysisService();
    }
}

/*
 * Lists the keywords the selected page ranks for, joined with the keyword map's own data, narrowed
 * by search text and an in-map filter, and sorted in a chosen order. refreshData reads the page
 * from PageDetailsPanelController, builds a PageDetailsKeyword per ranking keyword from the
 * service's ranking data and the map's keywords, sorts them, and wraps them as RankingKeyword rows
 * for the view. Sorting, filter and search text live in fields; each change from a dialog or the
 * search field stores the new value and calls refreshData again. A row's map action adds its
 * keyword to the page selected at that moment.
 */
package com.calnobex.websiteauditor.modules.keywordmap.controller;

import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.websiteauditor.modules.keywordmap.controller.common.ChooseRankingKeywordsFilterDialogController;
import com.calnobex.websiteauditor.modules.keywordmap.controller.common.ChooseRankingKeywordsSortingDialogController;
import com.calnobex.websiteauditor.modules.keywordmap.data.Keyword;
import com.calnobex.websiteauditor.modules.keywordmap.data.Page;
import com.calnobex.websiteauditor.modules.keywordmap.data.PageDetailsKeyword;
import com.calnobex.websiteauditor.modules.keywordmap.util.MultiplyPagesDataProvider;
import com.calnobex.websiteauditor.modules.keywordmap.util.RankingKeywordsFilterType;
import com.calnobex.websiteauditor.modules.keywordmap.util.RankingKeywordsSortingType;
import com.calnobex.websiteauditor.modules.keywordmap.util.SearchFieldBinder;
import com.calnobex.websiteauditor.modules.keywordmap.view.PageDetailsRankingPanelView;
import com.calnobex.websiteauditor.modules.keywordmap.view.table.RankingKeyword;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.service.analysis.KeywordsMapService;
import com.calnobex.websiteauditor.service.analysis.PageAnalysisService;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * The keywords the selected page ranks for in organic search: filtered (in the map or not) and sorted as chosen;
 * a row's button maps its keyword to the page.
 */
public class PageDetailsRankingKeywordsPanelController extends PanelController {

    private final BinderHolder binders = new BinderHolder.SimpleBinderHolder();
    private PageDetailsRankingPanelView view;
    private RankingKeywordsSortingType sorting = RankingKeywordsSortingType.RANK_ASC;
    private RankingKeywordsFilterType filter = RankingKeywordsFilterType.ALL;
    private String searchText = "";

    @Override
    protected LocalizedPanel createView() {
        view = new PageDetailsRankingPanelView(this::mapKeyword, () -> "");
        view.getSortingButton().addActionListener(ErrorProofActionListener.newInstance(this::chooseSorting));
        view.getFilterButton().addActionListener(ErrorProofActionListener.newInstance(this::chooseFilter));
        new SearchFieldBinder(binders, text -> {
            // Kept trimmed and lower-cased, with null as empty, because refreshData matches it
            // with contains against lower-cased keywords.
            searchText = text == null ? "" : text.trim().toLowerCase();
            refreshData();
        }, view);
        return view;
    }

    @Override
    protected void refreshData() {
        Page page = getNotNullProvider(PageDetailsPanelController.class).getSelectedPage();
        // The buttons are updated before the null check, so they show the current sorting and
        // filter even while no single page is selected and the list is empty.
        view.updateSortingButtonIcon(sorting);
        view.updateFilterButton(filter);
        if (page == null) {
            view.setData(Collections.emptyList());
            return;
        }
        KeywordsMapService service = getPageAnalysisService().getKeywordsMapService();
        // Keyed by lower case so ranking keywords match map keywords in any case; where two map
        // keywords differ only in case the first one met is kept, and the merge function stops
        // toMap from throwing on the duplicate key.
        Map<String, Keyword> mapKeywords = service.getKeywords().stream()
                .collect(Collectors.toMap(keyword -> keyword.getKeyword().toLowerCase(), Function.identity(), (a, b) -> a));
        // A page whose mapped keyword list is null counts as having none mapped; the set marks
        // which rows are already mapped to this page.
        Set<String> mappedOnPage = page.getMappedKeywords() == null ? Collections.emptySet()
                : page.getMappedKeywords().stream().map(String::toLowerCase).collect(Collectors.toSet());
        MultiplyPagesDataProvider multiplyPages = new MultiplyPagesDataProvider(service);
        // With ALL every row passes the filter; otherwise a row passes when its presence in the
        // map equals whether the filter is IN_MAP, so any other filter value keeps only keywords
        // absent from the map.
        List<RankingKeyword> keywords = service.getRankingKeywords(page.getUrl()).stream()
                .filter(ranking -> searchText.isEmpty() || ranking.getKeyword().toLowerCase().contains(searchText))
                .filter(ranking -> filter == RankingKeywordsFilterType.ALL
                        || (filter == RankingKeywordsFilterType.IN_MAP) == mapKeywords.containsKey(ranking.getKeyword().toLowerCase()))
                .map(ranking -> {
                    Keyword inMap = mapKeywords.get(ranking.getKeyword().toLowerCase());
                    // Unknown values become markers: a keyword not in the map gets a null group,
                    // searches -2 and mapped page count 0; an unknown rank or traffic gets -1 and
                    // an unknown difficulty -2. The comparator depends on these negatives.
                    return new PageDetailsKeyword(ranking.getKeyword(), inMap == null ? null : inMap.getGroup(),
                            inMap == null ? -2 : inMap.getSearches(), inMap == null ? 0 : inMap.getMappedPageCount(),
                            ranking.getRank() == null ? -1 : ranking.getRank(),
                            ranking.getOrganicTraffic() == null ? -1 : ranking.getOrganicTraffic(),
                            ranking.getKeywordDifficulty() == null ? -2 : ranking.getKeywordDifficulty());
                })
                .sorted(comparator(sorting))
                .map(keyword -> new RankingKeyword(keyword, sorting, mappedOnPage.contains(keyword.getKeyword().toLowerCase()), page.isTrial(),
                        () -> multiplyPages.getMultiplyPagesData(keyword.getKeyword())))
                .collect(Collectors.toList());
        view.setData(keywords);
    }

    /**
     * Every order breaks ties by keyword, ascending and case-insensitive, even after reversed().
     * RANK_ASC treats a rank below zero as Integer.MAX_VALUE, so ranks 3, -1, 1 sort as 1, 3, -1;
     * RANK_DESC reverses raw ranks, which also puts -1 last. Traffic orders use the raw value, so
     * unknown traffic of -1 comes first ascending and last descending. Any value without a case
     * falls to keyword order.
     */
    static Comparator<PageDetailsKeyword> comparator(RankingKeywordsSortingType sorting) {
        Comparator<PageDetailsKeyword> byKeyword = Comparator.comparing(PageDetailsKeyword::getKeyword, String.CASE_INSENSITIVE_ORDER);
        switch (sorting) {
            case KEYWORD_DESC:
                return byKeyword.reversed();
            case RANK_ASC:
                return Comparator.comparingInt((PageDetailsKeyword keyword) -> keyword.getRank() < 0 ? Integer.MAX_VALUE : keyword.getRank())
                        .thenComparing(byKeyword);
            case RANK_DESC:
                return Comparator.comparingInt(PageDetailsKeyword::getRank).reversed().thenComparing(byKeyword);
            case TRAFFIC_ASC:
                return Comparator.comparingLong(PageDetailsKeyword::getOrganicTraffic).thenComparing(byKeyword);
            case TRAFFIC_DESC:
                return Comparator.comparingLong(PageDetailsKeyword::getOrganicTraffic).reversed().thenComparing(byKeyword);
            default:
                return byKeyword;
        }
    }

    /** Maps the ranking keyword to the selected page (and adds it to the map where it is new). */
    private void mapKeyword(PageDetailsKeyword keyword) {
        // The page is read again at click time, so the keyword goes to the page selected now; with
        // none or several selected nothing is mapped.
        Page page = getNotNullProvider(PageDetailsPanelController.class).getSelectedPage();
        if (page != null) {
            getPageAnalysisService().addKeywordsToPage(page.getUrl(), Collections.singletonList(keyword.getKeyword()));
        }
    }

    private void chooseSorting() {
        // On a null result the current sorting stays and no refresh runs; chooseFilter follows the
        // same rule.
        RankingKeywordsSortingType chosen = createDialog(ChooseRankingKeywordsSortingDialogController.class).choose(view.getSortingButton(), sorting);
        if (chosen != null) {
            sorting = chosen;
            refreshData();
        }
    }

    private void chooseFilter() {
        RankingKeywordsFilterType chosen = createDialog(ChooseRankingKeywordsFilterDialogController.class).choose(view.getFilterButton(), filter);
        if (chosen != null) {
            filter = chosen;
            refreshData();
        }
    }

    private PageAnalysisService getPageAnalysisService() {
        // The project service is cast to WebsiteAuditorProjectService; any other project service
        // type would throw ClassCastException.
        return ((WebsiteAuditorProjectService) getNotNullProvider(ProjectServiceProvider.class).getProjectService()).getPageAnalysisService();
    }
}

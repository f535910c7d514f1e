package com.calnobex.websiteauditor.service.analysis;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.modules.keywordmap.data.FullExportRow;
import com.calnobex.websiteauditor.modules.keywordmap.data.PagesRelevantView;
import com.calnobex.websiteauditor.modules.keywordmap.data.RankingKeyword;
import com.calnobex.websiteauditor.modules.keywordmap.relevant.RelevantScoreCalculatorSettings;
import com.calnobex.websiteauditor.modules.keywordmap.util.PageListFilterType;
import com.calnobex.websiteauditor.modules.keywordmap.util.PageListSortingType;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * The project's keyword map: its keywords and the pages they are mapped to.
 */
public interface KeywordsMapService {

    List<String> getAllKeywords();

    /**
     * The keywords of the map that no page has as a target keyword.
     */
    List<String> getAllUnMappedKeywords();

    /**
     * The pages the keywords are mapped to, each with whether it is a trial page.
     */
    Map<UnicodeURL, Boolean> getMappedPages(List<String> keywords);

    List<RankingKeyword> getRankingKeywords(UnicodeURL url);

    /**
     * The pages relevant to the keywords, most relevant first, and the other pages, those whose
     * address or title hold the search text where one is given.
     */
    PagesRelevantView getPages(List<String> keywords, PageListFilterType filterType, PageListSortingType sortingType,
                               @Nullable String searchText, RelevantScoreCalculatorSettings settings) throws InterruptedException;

    List<FullExportRow> getExportFullData();

    boolean isShowStartedDialog();

    /** Whether the keyword map shows its keyword list beside the pages. */
    boolean isShowKeywordsView();

    void setShowKeywordsView(boolean show);

    /** Where the divider between the keyword list and the pages stands, 0 to 1. */
    double getKeywordsPagesProportionLocation();

    void setKeywordsPagesProportionLocation(double location);

    /** The keywords of the map, each with its group, searches (negative while unknown) and the number of pages it is mapped to. */
    List<com.calnobex.websiteauditor.modules.keywordmap.data.Keyword> getKeywords();

    /** The keywords mapped to the page, each with its searches and the page's rank and traffic for it (-1 where unknown). */
    List<com.calnobex.websiteauditor.modules.keywordmap.data.PageDetailsKeyword> getMappedKeywords(UnicodeURL url);
}

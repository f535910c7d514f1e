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
}

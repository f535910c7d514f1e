/*
 * Gathers the data of the guidelines report from the content audit service into a map keyed by six
 * name constants. The same constants serve as label names for the localized collector, so each
 * value has a matching label. Values are plain strings or lists of strings, ready for the report.
 */
package com.calnobex.websiteauditor.modules.contenteditor.util.exportpdf.data;

import com.calnobex.commons.application.util.preparedreport.ReportDataCollector;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.Pair;
import com.calnobex.websiteauditor.service.analysis.ContentAuditService;
import com.calnobex.websiteauditor.service.analysis.data.CompetitorBenchmarkData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The content guidelines of a draft: the page, the search engine it is written for, the keywords to use
 * (with their forms), the words the competitors use most, the competitors it is measured against, and
 * the topics and questions to cover.
 */
public class ContentGuidelineExportDataCollector implements ReportDataCollector {

    /**
     * The key names also end the label keys built by the localized collector; renaming one changes
     * both.
     */
    public static final String PAGE = "page";
    public static final String SEARCH_ENGINE = "searchEngine";
    public static final String KEYWORDS = "keywords";
    public static final String FREQUENT_WORDS = "frequentWords";
    public static final String COMPETITORS = "competitors";
    public static final String TOPICS = "topics";

    private final ContentAuditService contentAuditService;
    private final SearchEngineType searchEngineType;

    public ContentGuidelineExportDataCollector(ContentAuditService contentAuditService, SearchEngineType searchEngineType) {
        this.contentAuditService = contentAuditService;
        this.searchEngineType = searchEngineType;
    }

    @Override
    public Map<String, Object> collect() {
        // Insertion order is kept, so entries come out page, engine, keywords, frequent words,
        // competitors, topics.
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(PAGE, contentAuditService.getUrl().toUnicodeString());
        // With no engine set, the entry is an empty string rather than null.
        data.put(SEARCH_ENGINE, searchEngineType != null ? searchEngineType.getName() : "");
        data.put(KEYWORDS, new ArrayList<>(contentAuditService.getHighlightKeywordsWithForms()));
        List<String> words = new ArrayList<>();
        for (Pair<String, Integer> word : contentAuditService.getTopFrequentWords()) {
            // Each word is shown with its count, e.g. the pair ("seo", 12) becomes "seo (12)".
            words.add(word.getA() + " (" + word.getB() + ")");
        }
        data.put(FREQUENT_WORDS, words);
        List<String> competitors = new ArrayList<>();
        for (CompetitorBenchmarkData competitor : contentAuditService.getTopCompetitors()) {
            // A competitor with a title reads "Title - url". Without a title, only the URL is
            // shown.
            competitors.add(competitor.getTitle() != null ? competitor.getTitle() + " - " + competitor.getUrl().toUnicodeString()
                    : competitor.getUrl().toUnicodeString());
        }
        data.put(COMPETITORS, competitors);
        // The topics are copied into a new list, as the keywords are above.
        data.put(TOPICS, new ArrayList<>(contentAuditService.getTopicQuestions()));
        return data;
    }
}

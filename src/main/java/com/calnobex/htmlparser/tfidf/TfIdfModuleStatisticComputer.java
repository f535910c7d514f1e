package com.calnobex.htmlparser.tfidf;

import com.calnobex.htmlparser.data.HTMLElementInfo;
import com.calnobex.htmlparser.data.HTMLTag;
import com.calnobex.htmlparser.data.PageData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Works out the TF-IDF of the terms of pages: the terms are the runs of one to {@value #MAX_TERM_WORDS} words of
 * a page's text (title and body) that neither start nor end with a stop word, and the keywords given.
 * A term's TF on a page is its occurrences times its words over the page's words; its IDF is
 * ln((1 + pages) / (1 + pages holding it)) + 1.
 */
public class TfIdfModuleStatisticComputer {

    public static final int MAX_TERM_WORDS = 3;

    private final StopWordChecker stopWordChecker;

    public TfIdfModuleStatisticComputer(Collection<String> stopWords) {
        this.stopWordChecker = new StopWordCheckerImpl(stopWords);
    }

    /** Computes the statistic of the terms that stand on more than one page, and of the keywords. */
    public CompetitorAnalysisStatistic compute(Map<String, PageData> pages, Set<String> keywords) {
        return compute(pages, keywords, true);
    }

    /**
     * @param pages        the pages' data by their ids
     * @param keywords     terms kept whatever pages hold them
     * @param commonOnly   whether the other terms are kept only where more than one page holds them
     */
    public CompetitorAnalysisStatistic compute(Map<String, PageData> pages, Set<String> keywords, boolean commonOnly) {
        Map<String, Map<String, Integer>> counts = new LinkedHashMap<>();
        Map<String, Integer> totalWords = new LinkedHashMap<>();
        for (Map.Entry<String, PageData> page : pages.entrySet()) {
            // terms are counted in each part (title, body) alone: none runs from one part into the next
            Map<String, Integer> pageCounts = new HashMap<>();
            int total = 0;
            for (String part : text(page.getValue()).split("\n")) {
                List<String> words = words(part);
                total += words.size();
                countTerms(words, keywords).forEach((term, count) -> pageCounts.merge(term, count, Integer::sum));
            }
            totalWords.put(page.getKey(), total);
            counts.put(page.getKey(), pageCounts);
        }
        Map<String, Integer> documentFrequency = new HashMap<>();
        for (Map<String, Integer> pageCounts : counts.values()) {
            for (String term : pageCounts.keySet()) {
                documentFrequency.merge(term, 1, Integer::sum);
            }
        }
        Set<String> keywordTerms = new java.util.HashSet<>();
        for (String keyword : keywords) {
            keywordTerms.add(String.join(" ", words(keyword)));
        }
        int pageCount = pages.size();
        Map<String, CompetitorAnalysisByKeywordStatistic> statistics = new LinkedHashMap<>();
        for (Map.Entry<String, Integer> term : documentFrequency.entrySet()) {
            if (commonOnly && term.getValue() < 2 && !keywordTerms.contains(term.getKey())) {
                continue;
            }
            statistics.put(term.getKey(), new CompetitorAnalysisByKeywordStatisticImpl(term.getKey(), term.getKey().split(" ").length));
        }
        for (String keyword : keywordTerms) {
            if (!keyword.isEmpty()) {
                statistics.computeIfAbsent(keyword, k -> new CompetitorAnalysisByKeywordStatisticImpl(k, k.split(" ").length));
            }
        }
        for (CompetitorAnalysisByKeywordStatistic statistic : statistics.values()) {
            String term = statistic.getKeyword();
            double idf = TfIdfUtil.idf(pageCount, documentFrequency.getOrDefault(term, 0));
            for (Map.Entry<String, Map<String, Integer>> page : counts.entrySet()) {
                int occurrence = page.getValue().getOrDefault(term, 0);
                int words = totalWords.get(page.getKey());
                double tf = words == 0 ? 0 : (double) occurrence * statistic.getWordsCount() / words;
                ((CompetitorAnalysisByKeywordStatisticImpl) statistic).putPage(page.getKey(), occurrence, TfIdfUtil.tfIdf(tf, idf),
                        !CompetitorAnalysisStatistic.YOUR_PAGE_ID.equals(page.getKey()));
            }
        }
        return new CompetitorAnalysisStatistic(statistics, totalWords);
    }

    /** Counts the page's terms, and its keywords (of any length). */
    private Map<String, Integer> countTerms(List<String> words, Set<String> keywords) {
        Map<String, Integer> counts = new HashMap<>();
        for (int start = 0; start < words.size(); start++) {
            if (stopWordChecker.isStopWord(words.get(start))) {
                continue;
            }
            for (int length = 1; length <= MAX_TERM_WORDS && start + length <= words.size(); length++) {
                if (!stopWordChecker.isStopWord(words.get(start + length - 1))) {
                    counts.merge(String.join(" ", words.subList(start, start + length)), 1, Integer::sum);
                }
            }
        }
        for (String keyword : keywords) {
            List<String> keywordWords = words(keyword);
            if (keywordWords.size() > MAX_TERM_WORDS || (!keywordWords.isEmpty() && !counts.containsKey(String.join(" ", keywordWords)))) {
                int occurrence = 0;
                for (int i = 0; i + keywordWords.size() <= words.size(); i++) {
                    if (words.subList(i, i + keywordWords.size()).equals(keywordWords)) {
                        occurrence++;
                    }
                }
                if (occurrence > 0) {
                    counts.put(String.join(" ", keywordWords), occurrence);
                }
            }
        }
        return counts;
    }

    private static String text(PageData pageData) {
        if (pageData == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        for (HTMLTag tag : new HTMLTag[]{HTMLTag.TITLE, HTMLTag.BODY}) {
            HTMLElementInfo<?> info = pageData.getHTMLElementsInfo().get(tag);
            if (info != null && info.getTagText() != null) {
                text.append(info.getTagText()).append('\n');
            }
        }
        return text.toString();
    }

    /** @return the words of the text, in lower case */
    static List<String> words(String text) {
        List<String> words = new ArrayList<>();
        for (String word : (text == null ? "" : text).toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
            if (!word.isEmpty()) {
                words.add(word);
            }
        }
        return words;
    }
}

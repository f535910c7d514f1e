/*
 * Suggests keywords for a set of audited pages. It splits the configured keywords into words and
 * computes keyword statistics over the pages' data. Configured words that have statistics are then
 * merged with phrases and single words found on at least six pages. Candidates are ranked by
 * GroupComparator, with phrases ahead of single words. Whole configured keywords are dropped, and
 * at most 50 suggestions are returned.
 */
package com.calnobex.websiteauditor.modules.contenteditor.util;

import com.calnobex.commons.application.modules.audit.page.onpage.IAuditPage;
import com.calnobex.commons.util.KeywordUtil;
import com.calnobex.commons.util.Pair;
import com.calnobex.commons.util.PairArrayList;
import com.calnobex.commons.util.StringURLUtil;
import com.calnobex.htmlparser.tfidf.CompetitorAnalysisByKeywordStatistic;
import com.calnobex.htmlparser.tfidf.StopWordChecker;
import com.calnobex.htmlparser.tfidf.StopWordCheckerImpl;
import com.calnobex.htmlparser.tfidf.TfIdfModuleStatisticComputer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RecommendedKeywordsCalculator {

    private static final Logger logger;

    private static final String warnMessage;

    /**
     * A keyword that is not configured must appear on at least this many pages to be suggested.
     */
    public static final int MIN_NUMBER_OF_COMPETITORS_FOR_RECOMMENDED_KEYWORD = 6;

    // The warning message is stored masked and unmasked once on class load
    static {
        // Each char is XORed with a fixed value combined with a mask that repeats every seven
        // positions.
        char[] chars = "".toCharArray();
        int index = 0;
        while (index < chars.length) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 43;
                    break;
                case 1:
                    mask = 18;
                    break;
                case 2:
                    mask = 8;
                    break;
                case 3:
                    mask = 33;
                    break;
                case 4:
                    mask = 78;
                    break;
                case 5:
                    mask = 117;
                    break;
                default:
                    mask = 82;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (65 ^ mask));
            index++;
        }
        warnMessage = new String(chars).intern();
        logger = LoggerFactory.getLogger(RecommendedKeywordsCalculator.class);
    }

    /**
     * Both components are built from the same custom stop-word list.
     */
    private final StopWordChecker stopWordChecker;
    private final TfIdfModuleStatisticComputer statisticComputer;

    public RecommendedKeywordsCalculator(List<String> customStopWords) {
        this.stopWordChecker = new StopWordCheckerImpl(customStopWords);
        this.statisticComputer = new TfIdfModuleStatisticComputer(customStopWords);
    }

    public List<String> getRecommendedKeywords(List<String> keywords, Iterable<? extends IAuditPage> pagesList) {

        // This holds the words of all keywords, with repeats across keywords removed and stop
        // words trimmed only from the two ends of the combined list.
        Set<String> wordsFromConfiguredKeywords = new LinkedHashSet<>();
        List<String> keywordWordList = splitWords(keywords);
        removeStopWords(stopWordChecker, keywordWordList);
        wordsFromConfiguredKeywords.addAll(keywordWordList);

        // Matching against statistics below uses case-sensitive equals, so only these lowercased
        // forms are compared.
        Set<String> configuredKeywordSet = wordsFromConfiguredKeywords.stream().map(String::toLowerCase).collect(Collectors.toCollection(LinkedHashSet::new));

        // Pages are keyed by short name, so two pages with the same short name keep only the later
        // page's data.
        Map pageDataMap = new LinkedHashMap<>();
        StreamSupport.stream(pagesList.spliterator(), false).forEach(auditPageData ->
                pageDataMap.put(StringURLUtil.getShortName(auditPageData.getUrl().toUnicodeString()),
                        auditPageData.getPageData())
        );

        Collection<CompetitorAnalysisByKeywordStatistic> statistics = statisticComputer.compute(pageDataMap, Collections.emptySet(), false).getKeywordStatistics();
        // When two statistics share a keyword, the merge function logs a warning and keeps the
        // first one, where a plain toMap would throw IllegalStateException.
        Map<String, CompetitorAnalysisByKeywordStatistic> statisticMap = statistics.stream().collect(Collectors.toMap(
                CompetitorAnalysisByKeywordStatistic::getKeyword,
                Function.identity(),
                (o, o2) -> {
                    logger.warn(warnMessage, o.getKeyword());
                    return o;
                }));

        // Remove keywords from configuredKeywordSet what has no statistic
        configuredKeywordSet.removeAll(
                configuredKeywordSet.stream()
                        .filter(s -> !statistics.stream().anyMatch(statistic -> statistic.getKeyword().equals(s)))
                        .collect(Collectors.toList())
        );

        Map<String, CompetitorAnalysisByKeywordStatistic> maybeRecommendedKeywords = new HashMap<>();
        // Configured words are kept whatever their page count or word count, since they already
        // passed the statistics check above.
        configuredKeywordSet.forEach(cfg -> maybeRecommendedKeywords.put(cfg, statisticMap.get(cfg)));
        // Multi-word phrases found on at least the minimum number of pages are added next.
        // computeIfAbsent leaves any entry for a configured word unchanged.
        statisticMap.entrySet().stream()
                .filter(entry -> entry.getValue().getPagesWithKeyword().size() >= MIN_NUMBER_OF_COMPETITORS_FOR_RECOMMENDED_KEYWORD
                        && entry.getValue().getWordsCount() > 1)
                .forEach(entry -> maybeRecommendedKeywords.computeIfAbsent(entry.getKey(), s -> entry.getValue()));

        final PairArrayList<String, CompetitorAnalysisByKeywordStatistic> phrasePairs = maybeRecommendedKeywords.entrySet().stream()
                .sorted(GroupComparator.instance)
                .map(Pair.mapEntry())
                .collect(PairArrayList.toList());


        // Single words found on enough pages are ranked separately and come after every entry of
        // phrasePairs in the concatenation below.
        final PairArrayList<String, CompetitorAnalysisByKeywordStatistic> singleWordPairs = statisticMap.entrySet().stream()
                .filter(entry -> entry.getValue().getPagesWithKeyword().size() >= MIN_NUMBER_OF_COMPETITORS_FOR_RECOMMENDED_KEYWORD
                        && entry.getValue().getWordsCount() == 1)
                .sorted(GroupComparator.instance)
                .map(Pair.mapEntry())
                .collect(PairArrayList.toList());

        // Whole configured keywords, lowercased with Locale.US, are excluded so that a keyword is
        // never suggested back as itself.
        Set<String> inKeywordsGroup = keywords.stream().map(k -> k.toLowerCase(Locale.US)).collect(Collectors.toSet());

        // limit(50) keeps the first 50 in ranked order before the set removes duplicates; a
        // configured single word can appear in both lists. The result can therefore hold fewer
        // than 50, and its order comes from the set, not from the ranking.
        List<String> result = new ArrayList<>(Stream.concat(phrasePairs.stream(), singleWordPairs.stream())
                .map(Pair::getA).filter(key -> !inKeywordsGroup.contains(key)).limit(50).collect(Collectors.toSet()));

        return result;

    }

    /**
     * The LinkedHashSet keeps the first-seen order of words and drops words that repeat across
     * keywords.
     */
    private static List<String> splitWords(List<String> keywords) {
        Set<String> result = new LinkedHashSet<>();
        for (String keyword : keywords) {
            result.addAll(KeywordUtil.splitToWords(keyword));
        }
        return new ArrayList<>(result);
    }

    /**
     * Stop words are trimmed from the front, then from the back, and inner ones stay. With the, of
     * and and as stop words, [the, best, of, tools, and] becomes [best, of, tools]. A list made
     * only of stop words ends up empty.
     */
    private static void removeStopWords(StopWordChecker checker, List<String> keywordGroup) {
        while (!keywordGroup.isEmpty() && checker.isStopWord(keywordGroup.get(0))) {
            keywordGroup.remove(0);
        }
        while (!keywordGroup.isEmpty() && checker.isStopWord(keywordGroup.get(keywordGroup.size() - 1))) {
            keywordGroup.remove(keywordGroup.size() - 1);
        }
    }

    /**
     * Sorts by number of pages with the keyword, descending, then by summary average, descending.
     * An entry on 8 pages precedes one on 6 pages, and of two entries on 6 pages with averages 0.4
     * and 0.7, the 0.7 entry comes first.
     */
    public static class GroupComparator implements Comparator<Map.Entry<String, CompetitorAnalysisByKeywordStatistic>> {

        /**
         * The comparator holds no state, so one shared instance serves every sort, and the private
         * constructor prevents creating others.
         */
        private static final GroupComparator instance = new GroupComparator();

        private GroupComparator() {
        }

        @Override
        public int compare(Map.Entry<String, CompetitorAnalysisByKeywordStatistic> o1, Map.Entry<String, CompetitorAnalysisByKeywordStatistic> o2) {
            int compareCompetitors = Integer.compare(o2.getValue().getPagesWithKeyword().size(), o1.getValue().getPagesWithKeyword().size());
            if (compareCompetitors == 0) {
                return Double.compare(o2.getValue().getSummaryStatistic().getAverage(), o1.getValue().getSummaryStatistic().getAverage());
            }
            return compareCompetitors;
        }
    }

}

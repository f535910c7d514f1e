package com.calnobex.commons.application.modules.audit.page;

import com.calnobex.commons.application.modules.audit.page.onpage.IAuditPage;
import com.calnobex.htmlparser.data.HTMLElementInfo;
import com.calnobex.htmlparser.data.HTMLTag;
import com.calnobex.htmlparser.data.PageData;
import com.calnobex.htmlparser.dictionaries.Dictionaries;
import com.calnobex.htmlparser.tfidf.TfIdfUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.DoubleSummaryStatistics;
import java.util.IntSummaryStatistics;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Helpers for a page's optimization rate.
 */
public final class PageOptimizationUtil {
    private static final double MAX_SCORE = 99;

    private PageOptimizationUtil() {
    }

    /**
     * @return true for a rate that was not worked out (a page without target keywords has -1)
     */
    public static boolean isNa(double rate) {
        return rate < 0;
    }

    /**
     * Rates how well a page is optimized for its target keywords against its competitors, 0 to 100: for
     * each keyword and each part of the page (title, headings, body...) the part's word count and the
     * keyword's density in it are scored against the competitors' (their average, spread and range),
     * density weighing 0.7 and words 0.3; the parts are weighed by {@link HTMLTag#getScoreWeight()} and the
     * keywords averaged. -1 where the page has not been analysed or has no target keywords.
     */
    public static double getOptimizationRate(IAuditPage page, List<String> keywords, List<? extends IAuditPage> competitors) {
        PageData pageData = page == null ? null : page.getPageData();
        if (pageData == null || keywords == null || keywords.isEmpty()) {
            return -1;
        }
        List<PageData> competitorsData = new ArrayList<>();
        for (IAuditPage competitor : competitors) {
            if (competitor.getPageData() != null) {
                competitorsData.add(competitor.getPageData());
            }
        }
        double sum = 0;
        for (String keyword : keywords) {
            sum += keywordRate(pageData, competitorsData, keyword.trim().toLowerCase(Locale.ROOT));
        }
        return sum / keywords.size();
    }

    private static double keywordRate(PageData pageData, List<PageData> competitors, String keyword) {
        double rate = 0;
        double weights = 0;
        for (HTMLTag tag : HTMLTag.values()) {
            HTMLElementInfo<?> info = pageData.getHTMLElementInfo(tag);
            double words = info == null ? 0 : info.getWordsCount();
            double density = info == null ? 0 : info.getKeywordDensity(keyword);
            rate += tagRate(tag, competitors, keyword, words, density) * tag.getScoreWeight();
            weights += tag.getScoreWeight();
        }
        return rate / weights;
    }

    private static double tagRate(HTMLTag tag, List<PageData> competitors, String keyword, double words, double density) {
        Statistic densities = new Statistic();
        Statistic wordCounts = new Statistic();
        Statistic keywordCounts = new Statistic();
        double minDensity = Double.MAX_VALUE;
        double maxDensity = 0;
        double minWords = Integer.MAX_VALUE;
        double maxWords = 0;
        for (PageData competitor : competitors) {
            HTMLElementInfo<?> info = competitor.getHTMLElementInfo(tag);
            if (info == null) {
                continue;
            }
            double competitorDensity = info.getKeywordDensity(keyword);
            double competitorWords = info.getWordsCount();
            densities.add(competitorDensity);
            wordCounts.add(competitorWords);
            keywordCounts.add(info.getKeywordCount(keyword).getAll());
            minDensity = Math.min(minDensity, competitorDensity);
            maxDensity = Math.max(maxDensity, competitorDensity);
            minWords = Math.min(minWords, competitorWords);
            maxWords = Math.max(maxWords, competitorWords);
        }
        double densityScore;
        if (density == 0) {
            densityScore = 0;
        } else if (densities.average() == 0 || keywordCounts.average() == 0) {
            densityScore = MAX_SCORE;
        } else {
            densityScore = score(density, densities.average(), densities.deviation(), minDensity, maxDensity);
        }
        double wordsScore;
        if (words == 0) {
            wordsScore = 0;
        } else if (wordCounts.average() == 0) {
            wordsScore = MAX_SCORE;
        } else {
            wordsScore = score(words, wordCounts.average(), wordCounts.deviation(), minWords, maxWords);
        }
        return wordsScore * 0.3 + densityScore * 0.7;
    }

    /** The value's score by how far it lies from the competitors' average, in standard deviations. */
    private static double score(double value, double average, double deviation, double min, double max) {
        double distance = Math.abs(average - value);
        if (deviation == 0) {
            return value < min || value > max ? 0 : value / average * MAX_SCORE;
        }
        if (value < min || value > max) {
            return 0;
        } else if (distance <= deviation) {
            return 100 - 30 * distance / deviation;
        } else if (distance <= 2 * deviation) {
            return 70 - 20 * (distance - deviation) / deviation;
        } else if (distance <= 3 * deviation) {
            return 50 - 20 * (distance - 2 * deviation) / deviation;
        } else if (value < average) {
            return 30 - (min > 0 ? 20 : 30) * (distance - 3 * deviation) / (average - min - 3 * deviation);
        } else {
            return 30 - 20 * (distance - 3 * deviation) / (max - average - 3 * deviation);
        }
    }

    /** @return the keyword phrase in each of its word forms (each word in its singular and plural) */
    public static Set<String> getPhraseWithForms(String keyword) {
        List<String> words = Arrays.asList(keyword.trim().toLowerCase(Locale.ROOT).split("\\s+"));
        Set<String> phrases = new LinkedHashSet<>();
        phrases.add("");
        for (Set<String> forms : Dictionaries.getPhraseWithForms(words)) {
            Set<String> longer = new LinkedHashSet<>();
            for (String phrase : phrases) {
                for (String form : forms) {
                    longer.add(phrase.isEmpty() ? form : phrase + ' ' + form);
                }
            }
            phrases = longer;
        }
        return phrases;
    }

    /** @return the competitors' word counts in the part (tag) */
    public static IntSummaryStatistics getWordCountStatistics(List<? extends IAuditPage> competitors, HTMLTag tag) {
        IntSummaryStatistics statistics = new IntSummaryStatistics();
        for (HTMLElementInfo<?> info : infos(competitors, tag)) {
            statistics.accept(info.getWordsCount());
        }
        return statistics;
    }

    /** @return how often the competitors use the keyword in the part (tag) */
    public static IntSummaryStatistics getStatCompetitorsKeywordCount(String keyword, List<? extends IAuditPage> competitors, HTMLTag tag) {
        IntSummaryStatistics statistics = new IntSummaryStatistics();
        for (HTMLElementInfo<?> info : infos(competitors, tag)) {
            statistics.accept(info.getKeywordCount(keyword).getAll());
        }
        return statistics;
    }

    /** @return the competitors' TF-IDF of the keyword in the part (tag), the IDF taken over the competitors */
    public static DoubleSummaryStatistics getTfIdfStatistics(String keyword, List<? extends IAuditPage> competitors, HTMLTag tag) {
        List<PageData> pages = new ArrayList<>();
        for (IAuditPage competitor : competitors) {
            if (competitor.getPageData() != null) {
                pages.add(competitor.getPageData());
            }
        }
        double idf = TfIdfUtil.idf(pages, tag, keyword);
        DoubleSummaryStatistics statistics = new DoubleSummaryStatistics();
        for (HTMLElementInfo<?> info : infos(competitors, tag)) {
            statistics.accept(TfIdfUtil.tfIdf(info.getTF(keyword), idf));
        }
        return statistics;
    }

    /** @return whether the page uses the keyword in the part (tag) more than once and more often than every competitor */
    public static boolean isReOptimizedKeyword(String keyword, List<? extends IAuditPage> competitors, IAuditPage page, HTMLTag tag) {
        HTMLElementInfo<?> info = page.getPageData() == null ? null : page.getPageData().getHTMLElementInfo(tag);
        IntSummaryStatistics statistics = getStatCompetitorsKeywordCount(keyword, competitors, tag);
        int count = info == null ? 0 : info.getKeywordCount(keyword).getAll();
        return statistics.getCount() > 0 && count > 1 && count > statistics.getMax();
    }

    private static List<HTMLElementInfo<?>> infos(List<? extends IAuditPage> pages, HTMLTag tag) {
        List<HTMLElementInfo<?>> infos = new ArrayList<>();
        for (IAuditPage page : pages) {
            HTMLElementInfo<?> info = page.getPageData() == null ? null : page.getPageData().getHTMLElementInfo(tag);
            if (info != null) {
                infos.add(info);
            }
        }
        return infos;
    }

    /** Average and standard deviation of the competitors' non-zero values (a zero means the part lacks it). */
    private static class Statistic {
        private final List<Double> values = new ArrayList<>();

        void add(double value) {
            if (value != 0) {
                values.add(value);
            }
        }

        double average() {
            double sum = 0;
            for (double value : values) {
                sum += value;
            }
            return values.isEmpty() ? 0 : sum / values.size();
        }

        double deviation() {
            double average = average();
            double sum = 0;
            for (double value : values) {
                sum += (value - average) * (value - average);
            }
            return values.isEmpty() ? 0 : Math.sqrt(sum / values.size());
        }
    }
}

/*
 * Scores how well a page is optimized for a set of keywords by comparing its per-tag word counts
 * and keyword densities with those of each keyword's competitor pages. The page data and keywords
 * given to the constructor are read by the instance methods, while the static helpers take the
 * page as an argument. The rate methods go through getRate or straight into computeRate, which
 * gathers competitor averages, standard deviations and min/max values, scores words and density
 * with computeScore, and blends the two scores. getProminence is a separate measure of how early
 * the keyword's exact matches appear across a fixed set of tags.
 */
package com.calnobex.websiteauditor.data;

import com.calnobex.commons.util.StringUtil;
import com.calnobex.htmlparser.data.HTMLElementInfo;
import com.calnobex.htmlparser.data.HTMLTag;
import com.calnobex.htmlparser.data.PageData;

import java.util.List;

import org.htmlparser.util.ParserException;

/**
 *
 * Page optimization calculation utility class.
 */
public class PageOptimizationUtility {
    /**
     * Page whose per-tag element info is scored by the instance methods and handed to the static
     * helpers.
     */
    private PageData pageData;
    private ImportantKeywords keywords;

    /**
     * @param pageData your page data
     * @param keywords your keywords
     * @see ImportantKeywords
     */
    public PageOptimizationUtility(PageData pageData, ImportantKeywords keywords) throws ParserException {
        this.pageData = pageData;
        this.keywords = keywords;
    }

    /**
     * Sums words, exact keyword matches and match positions over six fixed tags, then turns the
     * mean match position into a share of the word count, so earlier matches give a higher value.
     */
    public double getProminence(ImportantKeyword keyword) {

        int wordsCount = 0, keywordCount = 0, positionSum = 0;

        for (HTMLTag tag : new HTMLTag[]{HTMLTag.BODY, HTMLTag.H2H6,
                HTMLTag.IMAGE, HTMLTag.BOLD, HTMLTag.H1, HTMLTag.ITALIC
        }){

            HTMLElementInfo htmlElementInfo = pageData.getHTMLElementInfo(tag);

            wordsCount   += htmlElementInfo.getWordsCount();
            String query = keyword.getQuery();

            keywordCount += htmlElementInfo.getKeywordCount(query).getExact();
            positionSum += htmlElementInfo.getPositionSum(query);
        }
        // The term (positionSum - 1) / keywordCount uses integer division: with 200 words, 2
        // matches and positionSum 41, it gives 40 / 2 = 20, so the result is (200 - 20) / 200 *
        // 100 = 90.
        return keywordCount == 0 || wordsCount == 0 ? 0.0 :
                ((double)(wordsCount - (positionSum -1) / keywordCount)) / wordsCount * 100;
    }

    /**
     * @param keyword your keyword
     * @return Keyword optimization rate for a given web page
     */
    public double getOptimizationRate(ImportantKeyword keyword) throws ParserException {
        // Weighted mean over the report's tags: with weights 3 and 1 and rates 80 and 40, the
        // result is (240 + 40) / 4 = 70.
        double rate = 0.0, sum = 0.0;
        for (HTMLTag tag : WebsiteAuditorReportData.getTags()) {
            double coefficient = tag.getScoreWeight();
            rate += getRateForTagName(keyword, keyword.getQuery(), tag.getTagName()) * coefficient;
            sum += coefficient;
        }
        return rate / sum;
    }

    public double getOptimizationRate(ImportantKeyword keyword, HTMLTag tagType) throws ParserException {
        return getRate(keyword, keyword.getQuery(), tagType, pageData);
    }

    /**
     * @return average optimization rate of the tag over all keywords.
     */
    public double getOptimizationRate(String tagName) throws ParserException {
        double sum = 0;
        HTMLTag tagType = WebsiteAuditorReportData.getTagType(tagName);
        // The double cast turns the list from getList into a typed list, so any element that is
        // not an ImportantKeyword fails with ClassCastException during the loop.
        for (ImportantKeyword keyword : (List<ImportantKeyword>) (List) keywords.getList()) {
            sum += getRate(keyword, keyword.getQuery(), tagType, pageData);
        }
        // With an empty keyword list this is 0 / 0, which yields NaN rather than an exception.
        double avrg =  sum / keywords.getList().size();
        return avrg;
    }

    /**
     * Average optimization rate of the tag over all keywords for the given words count,
     * using the recommended keyword count as the density.
     */
    public double getOptimizationRate(String tagName, double words, WebsiteAuditorReportData reportData) throws ParserException {
        double sum = 0;
        HTMLTag tagType = WebsiteAuditorReportData.getTagType(tagName);
        for (ImportantKeyword keyword : (List<ImportantKeyword>) (List) keywords.getList()) {
            long recommendedKeywordCount = reportData.getRecommendedKeywordCount(WebsiteAuditorReportData.getTagType(tagName), keyword);
            // The density is derived rather than measured: a two-word query with a recommended
            // count of 3 over 200 words gives 2 * 3 * 100 / 200 = 3.0.
            sum += computeRate(keyword, keyword.getQuery(), tagType, pageData, words,
                    (double) StringUtil.getKeywords(keyword.getQuery()).size() * recommendedKeywordCount * 100.0 / words);
        }
        return sum / keywords.getList().size();
    }

    double getRateForTagName(ImportantKeyword keyword, String keywordInfoKey, String tagName) throws ParserException {
        return getPageOptimizationRate(keyword, keywordInfoKey, tagName, pageData);
    }

    /**
     * @return the keyword's optimization rate for the tag on your page
     */
    public double getKeywordOptimizationRate(ImportantKeyword keyword, String keywordInfoKey, String tagName) throws ParserException {
        return getPageOptimizationRate(keyword, keywordInfoKey, tagName, pageData);
    }

    /**
     * Resolves the tag name to its HTMLTag and scores the given page, so callers can score pages
     * other than this instance's.
     */
    static double getPageOptimizationRate(ImportantKeyword keyword, String keywordInfoKey, String tagName, PageData pageData) throws ParserException {
        return getRate(keyword, keywordInfoKey, WebsiteAuditorReportData.getTagType(tagName), pageData);
    }

    private static double getRate(ImportantKeyword keyword, String keywordInfoKey, HTMLTag tag, PageData pageData) throws ParserException {
        HTMLElementInfo htmlElementInfo = pageData.getHTMLElementInfo(tag);
        return computeRate(keyword, keywordInfoKey, tag, pageData, htmlElementInfo.getWordsCount(), htmlElementInfo.getKeywordDensity(keywordInfoKey));
    }

    /**
     * Computes the rate of a tag from its words count and keyword density,
     * compared with the competitor pages of the keyword.
     */
    private static double computeRate(ImportantKeyword keyword, String keywordInfoKey, HTMLTag tag, PageData pageData, double words, double density) throws ParserException {
        double density_score;
        double words_score;
        // Every competitor statistic is computed from the keyword's competitor pages for this same
        // tag, and the blended score compares the page against them.
        double avrgDensity = getAvgTagKeywordDensity(tag, keyword, keywordInfoKey);
        double minDensity = Double.MAX_VALUE, maxDensity = 0.0;
        double standardDeviationDensity = densityStandardDeviation(tag, keyword, keywordInfoKey, avrgDensity);
        double avrgWords = getAvgTagWordsCount(tag, keyword);
        double avrgKeywordCount = getAvgTagKeywordCount(tag, keyword, keyword.getQuery());
        double standardDeviationWords = wordsStandardDeviation(tag, keyword, avrgWords);
        int minWords = Integer.MAX_VALUE, maxWords = 0;

        // Competitor pages lacking this tag are skipped; if every page is skipped, min stays at
        // its maximum value and max stays 0, so computeScore returns 0 for any value.
        for (CompetitorPage competitorPage : keyword.getCompetitorsPages()) {
            HTMLElementInfo tags = competitorPage.getTags(tag);
            if (tags == null) {
                continue;
            }
            double keywordDensity = tags.getKeywordDensity(keyword.getQuery());
            if (keywordDensity < minDensity) {
                minDensity = keywordDensity;
            }
            if (keywordDensity > maxDensity) {
                maxDensity = keywordDensity;
            }
            int wordsOnPage = tags.getWordsCount();
            if (wordsOnPage < minWords) {
                minWords = wordsOnPage;
            }
            if (wordsOnPage > maxWords) {
                maxWords = wordsOnPage;
            }
        }

        // A missing keyword scores 0, while competitors with no density or no keyword occurrences
        // give a fixed 99 instead of a comparison.
        if (density == 0) {
            density_score = 0;
        } else if (avrgDensity == 0 || avrgKeywordCount == 0) {
            density_score = 99;
        } else {
            density_score = computeScore(density, avrgDensity, standardDeviationDensity, minDensity, maxDensity);
        }

        if (words == 0) {
            words_score = 0;
        } else if (avrgWords == 0) {
            words_score = 99;
        } else {
            words_score = computeScore(words, avrgWords, standardDeviationWords, minWords, maxWords);
        }
        // Density counts for 70% and word count for 30%: a words score of 80 and a density score
        // of 60 give 24 + 42 = 66.
        return ((words_score) * 0.3 + (density_score) * 0.7);
    }

    /**
     * Values outside the competitor min/max score 0; inside, the score falls in bands by distance
     * from the average: from 100 to 70 within one deviation, from 70 to 50 within two, from 50 to
     * 30 within three, then from 30 toward the edge.
     */
    private static double computeScore(double value, double avrg, double deviation, double min, double max) {
        double max_score = 99;
        double inverted_value = Math.abs(avrg - value);
        int y1 = 100, y2 = 70, y3 = 50, y4 = 30;
        if (deviation == 0) {
            // With zero deviation the score scales linearly with the value, so a value equal to
            // the average scores 99.
            return value < min || value > max ? 0 : (value / avrg) * max_score;
        }
        if (value < min || value > max) {
            return 0;
        } else if (inverted_value <= deviation) {
            // With average 2, deviation 0.5 and value 2.3, the distance 0.3 gives 100 - 30 * 0.3 /
            // 0.5 = 82.
            return y1 - 30 * (inverted_value) / deviation;
        } else if (inverted_value <= 2 * deviation) {
            return y2 - 20 * (inverted_value - deviation) / deviation;
        } else if (inverted_value <= 3 * deviation) {
            return y3 - 20 * (inverted_value - 2 * deviation) / deviation;
        } else if (value < avrg) {
            if (min > 0) {
                // Beyond three deviations below the average the score reaches 10 exactly at min;
                // when min is 0 it instead drops to 0 at min.
                return y4 - 20 * (inverted_value - 3 * deviation) / (avrg - min - 3 * deviation);

            } else {
                return y4 - 30 * (inverted_value - 3 * deviation) / (avrg - min - 3 * deviation);
            }
        } else {
            // Above the average the score likewise falls from 30 to 10 at max.
            return y4 - 20 * (inverted_value - 3 * deviation) / (max - avrg - 3 * deviation);
        }
    }

    /**
     * Pages with zero words in the tag are left out of both the sum and the page count, so the
     * mean covers only pages that use the tag; if every page has zero words it returns 0.
     */
    static double getAvgTagWordsCount(HTMLTag tag, ImportantKeyword keyword) throws ParserException {
        int sum = 0;
        int wordsNumber = 0;
        CompetitorPageList competitorPages = keyword.getCompetitorsPages();
        int pagesNumber = competitorPages.size();
        for (CompetitorPage competitorPage : (List<CompetitorPage>) (List) competitorPages.getList()) {
            HTMLElementInfo tags = competitorPage.getTags(tag);
            wordsNumber = tags.getWordsCount();

            if (wordsNumber == 0) {
                pagesNumber--;

            } else {
                sum += wordsNumber;
            }
        }
        return pagesNumber == 0 ? 0 : (double) sum / pagesNumber;
    }

    /**
     * @param tag            html tag
     * @param keyword        important keyword
     * @param keywordInfoKey keyword query
     * @return the average keyword density in the tag over competitor pages.
     */
    static double getAvgTagKeywordDensity(HTMLTag tag, ImportantKeyword keyword, String keywordInfoKey) throws ParserException {
        double sum = 0;
        CompetitorPageList competitorPages = keyword.getCompetitorsPages();
        int pagesNumber = competitorPages.size();

        double density;
        for (CompetitorPage competitorPage : (List<CompetitorPage>) (List) competitorPages.getList()) {
            HTMLElementInfo htmlElementInfo = competitorPage.getTags(tag);
            density = htmlElementInfo.getKeywordDensity(keywordInfoKey);

            // A page is left out when it has no info for the query, no words, or zero density; the
            // mean covers the remaining pages and is 0 when none remain.
            if (htmlElementInfo.getKeywordInfo(keywordInfoKey) == null || htmlElementInfo.getWordsCount() == 0
                    || density == 0) {
                pagesNumber--;

            } else {
                sum += density;
            }
        }
        return pagesNumber == 0 ? 0 : sum / pagesNumber;
    }

    /**
     * @param tag            html tag
     * @param keyword        important keyword
     * @param keywordInfoKey keyword query
     * @return the average number of occurrences of the keyword on competitor pages.
     */
    static double getAvgTagKeywordCount(HTMLTag tag, ImportantKeyword keyword, String keywordInfoKey) throws ParserException {
        int sum = 0;
        CompetitorPageList competitorPages = keyword.getCompetitorsPages();
        int pagesNumber = competitorPages.size();
        for (CompetitorPage competitorPage : (List<CompetitorPage>) (List) competitorPages.getList()) {
            HTMLElementInfo htmlElementInfo = competitorPage.getTags(tag);
            // Counts all keyword matches via getAll, not only the exact matches used by
            // getProminence, and pages with no matches are left out of the mean.
            if (htmlElementInfo.getKeywordCount(keywordInfoKey).getAll() == 0) {
                pagesNumber--;

            } else {
                sum += htmlElementInfo.getKeywordCount(keywordInfoKey).getAll();
            }
        }
        return pagesNumber == 0 ? 0 : (double) sum / pagesNumber;
    }

    /**
     * @param tag     html tag
     * @param keyword important keyword
     * @return the standard deviation of the words count over competitor pages.
     */
    private static double wordsStandardDeviation(HTMLTag tag, ImportantKeyword keyword, double averageWords) throws ParserException {
        double sum = 0.0;
        double words = 0;
        CompetitorPageList competitorPages = keyword.getCompetitorsPages();
        int pagesNumber = competitorPages.size();
        for (CompetitorPage competitorPage : (List<CompetitorPage>) (List) competitorPages.getList()) {
            HTMLElementInfo htmlElementInfo = competitorPage.getTags(tag);
            words = htmlElementInfo.getWordsCount();
            if (words == 0) {
                pagesNumber--;

            } else {
                // Population standard deviation over the pages with words, measured from the mean
                // passed in: counts of 100 and 300 around a mean of 200 give sqrt((10000 + 10000)
                // / 2) = 100.
                sum += (words - averageWords) * (words - averageWords);
            }
        }
        return pagesNumber == 0 ? 0 : Math.sqrt(sum / pagesNumber);
    }

    /**
     * @param tag     html tag
     * @param keyword important keyword
     * @return standard deviation density.
     */
    private static double densityStandardDeviation(HTMLTag tag, ImportantKeyword keyword, String keywordInfoKey, double averageDensity) throws ParserException {
        double sum = 0.0;
        double density;
        CompetitorPageList competitorPages = keyword.getCompetitorsPages();
        int pagesNumber = competitorPages.size();
        for (CompetitorPage competitorPage : (List<CompetitorPage>) (List) competitorPages.getList()) {
            HTMLElementInfo htmlElementInfo = competitorPage.getTags(tag);
            density = htmlElementInfo.getKeywordDensity(keywordInfoKey);
            // Uses the same page-exclusion test as getAvgTagKeywordDensity, so the deviation and
            // the mean are taken over the same pages.
            if (htmlElementInfo.getKeywordInfo(keywordInfoKey) == null || htmlElementInfo.getWordsCount() == 0
                    || density == 0) {
                pagesNumber--;

            } else {
                sum += (density - averageDensity) * (density - averageDensity);
            }
        }
        return pagesNumber == 0 ? 0 : Math.sqrt(sum / pagesNumber);
    }
}

package com.calnobex.websiteauditor.modules.competitoranalysis.view.bottom.tfidfanalysis.chart;

import com.calnobex.htmlparser.tfidf.RoundedDoubleSummaryStatistic;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A term of the TF-IDF chart: its TF-IDF range over the competitors (min, average, max) and its TF-IDF on each page.
 * Terms are ordered by the number of competitors using them, then by their average TF-IDF.
 */
public class TfIdfAnalysisChartCategoryItem implements Comparable<TfIdfAnalysisChartCategoryItem> {

    private final String category;
    private final RoundedDoubleSummaryStatistic statistic;
    private final Map<String, Double> pageValues = new LinkedHashMap<>();
    private int onPagesOccurrence;

    public TfIdfAnalysisChartCategoryItem(String category, RoundedDoubleSummaryStatistic statistic) {
        this.category = category;
        this.statistic = statistic;
    }

    public String getCategory() {
        return category;
    }

    public RoundedDoubleSummaryStatistic getStatistic() {
        return statistic;
    }

    public void setOnPagesOccurrence(int onPagesOccurrence) {
        this.onPagesOccurrence = onPagesOccurrence;
    }

    public int getOnPagesOccurrence() {
        return onPagesOccurrence;
    }

    public void putPageData(String pageId, double value) {
        pageValues.put(pageId, value);
    }

    public Map<String, Double> getPageValues() {
        return pageValues;
    }

    /** @return the highest value drawn for the term: its competitors' maximum or a page's value */
    public double getMaxValue() {
        double max = statistic.getMax();
        for (double value : pageValues.values()) {
            max = Math.max(max, value);
        }
        return max;
    }

    @Override
    public int compareTo(TfIdfAnalysisChartCategoryItem other) {
        int result = Integer.compare(other.onPagesOccurrence, onPagesOccurrence);
        if (result == 0) {
            result = Double.compare(other.statistic.getAverage(), statistic.getAverage());
        }
        return result != 0 ? result : category.compareTo(other.category);
    }
}

package com.calnobex.websiteauditor.report.services;

import com.calnobex.websiteauditor.report.services.to.AnalyzeKeyword;

import java.util.Arrays;
import java.util.List;

/** The terms the page and its competitors use most, with the page's TF-IDF of each against the competitors'. */
public interface TfIdfWidgetService {

    /** Sample values, for the preview of a report template. */
    TfIdfWidgetService IMITATIVE_OBJECT = new TfIdfWidgetService() {
        @Override
        public List<AnalyzeKeyword> getTfIdfTerms() {
            return Arrays.asList(new AnalyzeKeyword("term one", 0.7, 9), new AnalyzeKeyword("term two", 0.4, 5),
                    new AnalyzeKeyword("term three", 0.1, 1));
        }

        @Override
        public double getCompetitorsAverageTfIdf(String term) {
            return 0.5;
        }
    };

    /** @return the terms, the most used by the competitors first, each with the page's TF-IDF and occurrences */
    List<AnalyzeKeyword> getTfIdfTerms();

    double getCompetitorsAverageTfIdf(String term);
}

/*
 * Runs the recommended-keywords calculation as an operation and keeps the list for callers to read
 * once it has run. The competitors come from a supplier that is read only when the operation
 * executes.
 */
package com.calnobex.websiteauditor.util.pageanalysis;

import com.calnobex.commons.application.modules.audit.page.onpage.IAuditPage;
import com.calnobex.commons.localization.IStringKey;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.websiteauditor.modules.contenteditor.util.RecommendedKeywordsCalculator;

import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

/**
 * Finds the keywords the competitors' pages use that a page for the target keywords should use too
 * (see {@link RecommendedKeywordsCalculator}), the stop words left out.
 */
public class CalculateRecommendedKeywordsOperation extends IndeterminateOperation {
    /**
     * Handed to the calculator's constructor so that its words are left out of the
     * recommendations.
     */
    private final List<String> stopWords;
    private final List<String> keywords;
    private final Supplier<? extends List<? extends IAuditPage>> competitors;
    /**
     * Volatile so the list written on the worker thread is seen by readers; it stays empty until
     * execute succeeds.
     */
    private volatile List<String> recommendedKeywords = Collections.emptyList();

    public CalculateRecommendedKeywordsOperation(List<String> stopWords, List<String> keywords,
                                                 Supplier<? extends List<? extends IAuditPage>> competitors) {
        super(IStringKey.EMPTY);
        this.stopWords = stopWords;
        this.keywords = keywords;
        this.competitors = competitors;
    }

    @Override
    protected void execute() throws Exception {
        recommendedKeywords = new RecommendedKeywordsCalculator(stopWords).getRecommendedKeywords(keywords, competitors.get());
    }

    /**
     * Returns an empty list if execute has not run or threw.
     */
    public List<String> getRecommendedKeywords() {
        return recommendedKeywords;
    }
}

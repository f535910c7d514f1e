/*
 * Supplies the competitor analysis statistic as an Optional that can be empty, together with a
 * WordCountAcceptor.
 */
package com.calnobex.websiteauditor.modules.competitoranalysis.data;

import com.calnobex.htmlparser.tfidf.CompetitorAnalysisStatistic;
import com.calnobex.websiteauditor.modules.competitoranalysis.util.WordCountAcceptor;

import java.util.Optional;

public interface CompetitorAnalysisStatisticProvider {
	Optional<CompetitorAnalysisStatistic> getData();
	WordCountAcceptor getWordCountAcceptor();
}

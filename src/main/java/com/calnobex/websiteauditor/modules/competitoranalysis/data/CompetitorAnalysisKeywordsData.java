/*
 * Holds one keyword row of competitor analysis. The row carries the keyword, its word count and
 * the share of competitors using it. It also holds TF-IDF figures for competitors and for your
 * page, keyword counts, a recommendation and target/recommended flags. The constructor sets every
 * row value and derives the competitors' average keyword count from the keyword-count statistics;
 * the instance getters only return the stored values.
 */
package com.calnobex.websiteauditor.modules.competitoranalysis.data;

import com.calnobex.commons.util.Percent;
import com.calnobex.htmlparser.tfidf.RoundedDoubleSummaryStatistic;
import com.calnobex.websiteauditor.data.util.Recommendation;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.IntSummaryStatistics;

public class CompetitorAnalysisKeywordsData {

	private final String keyword;
	private final int wordsCount;
	private final Percent competitorsCount;
	private final RoundedDoubleSummaryStatistic competitorsTfIdfStatistics;
	private final double yourPageTfIdf;
	private final int yourPageKeywordsCount;
	private final Recommendation recommendation;
	/**
	 * Not passed in: it is computed in the constructor from keywordCountStatistics.
	 */
	private final int competitorsAvgKeywordsCount;
	/**
	 * Not final, but only the constructor assigns it, so it stays fixed for the row's lifetime.
	 */
	private IntSummaryStatistics keywordCountStatistics;
	private IntSummaryStatistics wordCountStatistics;
	private final boolean targetKeyword;
	private final boolean recommendedKeyword;

	/**
	 * The argument order differs from the field order (recommendation comes before yourPageTfIdf),
	 * so callers must follow this signature rather than the field list.
	 */
	public CompetitorAnalysisKeywordsData(String keyword,  int wordsCount,  Percent competitorsCount, 
			Recommendation recommendation,  double yourPageTfIdf,  RoundedDoubleSummaryStatistic competitorsTfIdfStatistics, 
			int yourPageKeywordsCount, IntSummaryStatistics keywordCountStatistics, IntSummaryStatistics wordCountStatistics, 
			 boolean targetKeyword,
			 boolean recommendedKeyword){
		this.keyword = keyword;
		this.wordsCount = wordsCount;
		this.competitorsCount = competitorsCount;
		this.competitorsTfIdfStatistics = competitorsTfIdfStatistics;
		this.yourPageTfIdf = yourPageTfIdf;
		this.yourPageKeywordsCount = yourPageKeywordsCount;
		this.recommendation = recommendation;
		String cachedValue = getCachedValue();
		// The cast truncates toward zero: an average of 3.8 gives 3. Empty statistics give an
		// average of 0.0, so the result is 0. A null keywordCountStatistics throws
		// NullPointerException here.
		this.competitorsAvgKeywordsCount = (int) keywordCountStatistics.getAverage();
		this.keywordCountStatistics = keywordCountStatistics;
		this.wordCountStatistics = wordCountStatistics;
		this.targetKeyword = targetKeyword;
		this.recommendedKeyword = recommendedKeyword;
		if (cachedValue == null) {
			WebsiteAuditorStringKey.setCachedValue("");
		}
	}

	public String getKeyword() {
		return keyword;
	}

	public int getWordsCount() {
		return wordsCount;
	}

	public Percent getCompetitorsCount() {
		return competitorsCount;
	}

	public RoundedDoubleSummaryStatistic getCompetitorsTfIdfStatistics() {
		return competitorsTfIdfStatistics;
	}

	public double getYourPageTfIdf() {
		return yourPageTfIdf;
	}

	public int getYourPageKeywordsCount() {
		return yourPageKeywordsCount;
	}

	public Recommendation getRecommendation() {
		return recommendation;
	}

	public int getCompetitorsAvgKeywordsCount() {
		return competitorsAvgKeywordsCount;
	}

	public IntSummaryStatistics getKeywordCountStatistics() {
		return keywordCountStatistics;
	}

	public IntSummaryStatistics getWordCountStatistics() {
		return wordCountStatistics;
	}

	public boolean isTargetKeyword() {
		return targetKeyword;
	}

	public boolean isRecommendedKeyword() {
		return recommendedKeyword;
	}

	static {
		if (getCachedValue() == null) {
			setCachedValue("");
		}

	}

	private static String cachedValue;

	public static void setCachedValue(String cachedValue) {
		CompetitorAnalysisKeywordsData.cachedValue = cachedValue;
	}

	public static String getCachedValue() {
		return cachedValue;
	}
}

/*
 * Measures how a page and its competitor pages use keywords inside one HTML tag, and turns those
 * measures into table rows and keyword recommendations. Keyword counts, word counts and TF come
 * from each page's per-tag element info. IDF is computed over the competitor set through calcIdf
 * and multiplied by a page's TF, so a TF-IDF value depends on which competitors are passed in.
 * formComparisonData yields the page row followed by least, most and average competitor rows.
 * competitorAnalysisStatistic keys page data by id, and competitorAnalysisKeywordData reduces each
 * keyword's statistic to a Recommendation.
 */
package com.calnobex.websiteauditor.modules.audit.util;

import com.calnobex.commons.application.modules.audit.page.PageOptimizationUtil;
import com.calnobex.commons.application.modules.audit.page.TfIdfScoreUtil;
import com.calnobex.commons.application.modules.audit.page.onpage.AuditPage;
import com.calnobex.commons.application.modules.audit.page.onpage.IAuditPage;
import com.calnobex.commons.util.MathUtil;
import com.calnobex.commons.util.Percent;
import com.calnobex.commons.util.StringURLUtil;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.htmlparser.data.HTMLElementInfo;
import com.calnobex.htmlparser.data.HTMLTag;
import com.calnobex.htmlparser.data.KeywordCount;
import com.calnobex.htmlparser.tfidf.CompetitorAnalysisByKeywordStatistic;
import com.calnobex.htmlparser.tfidf.CompetitorAnalysisByKeywordStatisticImpl;
import com.calnobex.htmlparser.tfidf.CompetitorAnalysisStatistic;
import com.calnobex.htmlparser.tfidf.RoundedDoubleSummaryStatistic;
import com.calnobex.htmlparser.tfidf.TfIdfModuleStatisticComputer;
import com.calnobex.htmlparser.tfidf.TfIdfUtil;
import com.calnobex.websiteauditor.audit.data.HTMLTagComparisonInfo;
import com.calnobex.websiteauditor.data.CompetitorPage;
import com.calnobex.websiteauditor.data.ImportantKeyword;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.data.util.Recommendation;
import com.calnobex.websiteauditor.modules.audit.data.HTMLCompetitorTagInfo;
import com.calnobex.websiteauditor.modules.audit.data.HTMLElementKeywordsData;
import com.calnobex.websiteauditor.modules.audit.data.HTMLTagInfo;
import com.calnobex.websiteauditor.modules.competitoranalysis.data.CompetitorAnalysisKeywordsData;
import com.calnobex.websiteauditor.util.HighlightUtil;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;
import com.google.common.collect.Iterables;

import java.util.ArrayList;
import java.util.Collections;
import java.util.DoubleSummaryStatistics;
import java.util.IntSummaryStatistics;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.htmlparser.util.ParserException;

public final class KeywordsAndCompetitorsUtil {

	/**
	 * Sorts by frequency descending, then by keyword ascending with case-sensitive
	 * String.compareTo. For example, (5,"b") against (3,"a") gives Integer.compare(3,5) < 0, so
	 * "b" comes first. For (4,"a") against (4,"b") the tie falls back to the keywords, so "a"
	 * comes first.
	 */
	public static int compareKeywords(int frequency1, String keyword1, int frequency2, String keyword2) {
		int cmp = Integer.compare(frequency2, frequency1);
		if (cmp == 0) {
			cmp = keyword1.compareTo(keyword2);
		}
		return cmp;
	}

	/**
	 * Collects each page's page data and lets TfIdfUtil.idf compute the keyword's IDF for the tag
	 * over that set. Callers such as formCompetitorsKeywordUsage iterate the same Iterable again
	 * afterwards, so it must yield its pages on a second pass.
	 */
	public static double calcIdf(String keyword, Iterable<? extends IAuditPage> pages, HTMLTag tag) {
		List pageDataList = new ArrayList<>();
		for (IAuditPage page : pages) {
			pageDataList.add(page.getPageData());
		}
		return TfIdfUtil.idf(pageDataList, tag, keyword);
	}

	/**
	 * Math.round rounds halves up, so an average of 2.5 becomes 3. An empty statistic averages 0.0
	 * and gives 0.
	 */
	public static int average(IntSummaryStatistics stats) {
		return (int) Math.round(stats.getAverage());
	}

	/**
	 * The page's own row. Its IDF is taken over the competitors only, not over the page itself;
	 * for example, TF 0.02 with IDF 1.5 gives a TF-IDF of 0.03.
	 */
	public static HTMLTagInfo getKeywordUsage(IPage page, String keyword, Iterable<? extends IAuditPage> competitors, HTMLTag tag) {
		HTMLElementInfo info = page.getPageData().getHTMLElementInfo(tag);
		int frequency = info.getKeywordCount(keyword).getAll();
		int textWordCount = info.getWordsCount();
		double tfidf = info.getTF(keyword) * calcIdf(keyword, competitors, tag);


		return new HTMLTagInfo(frequency, textWordCount, tfidf);
	}

	public static List<HTMLCompetitorTagInfo> formCompetitorsKeywordUsage(String keyword, Iterable<? extends IAuditPage> competitors, HTMLTag tag, boolean highlightTexts) throws InterruptedException {
		// IDF is computed once, before the loop, and shared by every competitor row.
		double idf = calcIdf(keyword, competitors, tag);

		List<HTMLCompetitorTagInfo> competitorTags = new ArrayList<>();
		for (IAuditPage page : competitors) {
			UnicodeURL url = page.getUrl();
			HTMLElementInfo info = page.getPageData().getHTMLElementInfo(tag);
			String highlightedText = null;
			// With highlightTexts false, the row's text stays null. Otherwise the tag text is
			// encoded first and then highlighted.
			if (highlightTexts) {
				String text = StringUtil.encode(info.getTagText());
				highlightedText = highlightKeyword(text, keyword);
			}

			competitorTags.add(new HTMLCompetitorTagInfo(
					url,
					highlightedText,
					createTagInfo(info, keyword, idf),
					findKeywordCount(info, keyword)));
		}

		return competitorTags;
	}


	/** The keys of the comparison rows' names (average, least, most) as the older copy's hidden string table holds them: empty. */
	private static final String[] COMPARISON_KEYS = {"", "", ""};

	/** The competitors of the page's keyword and how each uses the keyword in the tag. */
	public static List<HTMLCompetitorTagInfo> formCompetitorsKeywordUsage(ImportantKeyword keyword, HTMLTag tag, boolean highlightTexts) throws InterruptedException, ParserException {
		return formCompetitorsKeywordUsage(keyword.getQuery(), competitorPages(keyword), tag, highlightTexts);
	}

	/** The keyword's competitor pages as the on-page audit reads pages. */
	private static List<IAuditPage> competitorPages(ImportantKeyword keyword) throws ParserException {
		// Each CompetitorPage is wrapped in a new AuditPage built from its URL, content and page
		// data. The list is built fresh on each call.
		List<IAuditPage> pages = new ArrayList<>();
		for (CompetitorPage competitor : keyword.getCompetitorsPages()) {
			pages.add(new AuditPage(competitor.getPageUrl(), competitor.getPageContent(), competitor.getPageData()));
		}
		return pages;
	}

	/** How the page uses its keyword in the tag, then the least, the most and the average of its competitors for that keyword. */
	public static List<HTMLTagComparisonInfo> formComparisonData(IPage page, ImportantKeyword keyword, HTMLTag tag) throws ParserException {
		String query = keyword.getQuery();
		List<IAuditPage> competitors = competitorPages(keyword);
		// The same IDF serves every competitor row here and the page row at the end.
		double idf = calcIdf(query, competitors, tag);
		IntSummaryStatistics keywords = new IntSummaryStatistics();
		IntSummaryStatistics words = new IntSummaryStatistics();
		DoubleSummaryStatistics tfIdfs = new DoubleSummaryStatistics();
		for (IAuditPage competitor : competitors) {
			HTMLTagInfo info = formCompetitorTagInfo(tag, competitor, query, idf);
			keywords.accept(info.getKeywords());
			words.accept(info.getWords());
			tfIdfs.accept(info.getTfIdf());
		}
		// An empty IntSummaryStatistics reports Integer.MAX_VALUE as its min and Integer.MIN_VALUE
		// as its max, and the double one reports infinities, so the least and most rows fall back
		// to zeros. The average row needs no guard because an empty average is 0.
		boolean none = competitors.isEmpty();
		List<HTMLTagComparisonInfo> rows = new ArrayList<>();
		// The row order is fixed as page (labelled by its URL), least, most, average, which takes
		// COMPARISON_KEYS indexes 1, 2 and 0 in that order.
		rows.add(new HTMLTagComparisonInfo(String.valueOf(page.getUrl()), getKeywordUsage(page, query, competitors, tag)));
		rows.add(comparisonRow(COMPARISON_KEYS[1], none ? new HTMLTagInfo(0, 0, 0) : new HTMLTagInfo(keywords.getMin(), words.getMin(), tfIdfs.getMin())));
		rows.add(comparisonRow(COMPARISON_KEYS[2], none ? new HTMLTagInfo(0, 0, 0) : new HTMLTagInfo(keywords.getMax(), words.getMax(), tfIdfs.getMax())));
		// Keyword and word counts are rounded to int, so counts of 1 and 2 average to 2; the
		// TF-IDF average stays a double.
		rows.add(comparisonRow(COMPARISON_KEYS[0], new HTMLTagInfo(average(keywords), average(words), tfIdfs.getAverage())));
		return rows;
	}

	private static HTMLTagComparisonInfo comparisonRow(String key, HTMLTagInfo info) {
		return new HTMLTagComparisonInfo(new WebsiteAuditorStringKey(key).getString(), info);
	}

	/**
	 * Marks in the already-encoded text the phrase set that
	 * PageOptimizationUtil.getPhraseWithForms returns for the keyword.
	 */
	private static String highlightKeyword(String pureText, String keyword) throws InterruptedException {
		return HighlightUtil.highlightBold(pureText, PageOptimizationUtil.getPhraseWithForms(keyword));
	}

	/**
	 * The caller supplies the IDF, so one computation can serve many pages.
	 */
	public static HTMLTagInfo formCompetitorTagInfo(HTMLTag tag, IAuditPage page, String keyword, double idf) {
		return createTagInfo(page.getPageData().getHTMLElementInfo(tag), keyword, idf);
	}

	private static HTMLTagInfo createTagInfo(HTMLElementInfo info, String keyword, double idf) {
		int textWordCount = info.getWordsCount();
		KeywordCount keywordCount = info.getKeywordCount(keyword);
		double tf = info.getTF(keyword);
		double tfIdf = tf * idf;

		return new HTMLTagInfo(keywordCount.getAll(), textWordCount, tfIdf);
	}


	private static KeywordCount findKeywordCount(HTMLElementInfo info, String keyword) {
		return info.getKeywordCount(keyword);
	}

	/**
	 * Builds one entry per target keyword, in the order getTargetKeywordsList returns them.
	 * Competitor word-count statistics do not depend on the keyword, so they are computed once
	 * before the loop. Each entry carries two TF-IDF values: the score from TfIdfScoreUtil and the
	 * page's TF times the competitor IDF.
	 */
	public static List<HTMLElementKeywordsData> calculateHTMLElementKeywordsData(IPage page, HTMLTag tag) {
		List<HTMLElementKeywordsData> keywords = new ArrayList<>();
		HTMLElementInfo elementInfo = page.getPageData().getHTMLElementInfo(tag);
		List<? extends IAuditPage> competitors = page.getCompetitors();
		IntSummaryStatistics textWordCountStats = PageOptimizationUtil.getWordCountStatistics(competitors, tag);

		for (String keyword : page.getTargetKeywordsList()) {
			IntSummaryStatistics competitorKeywordCountStats = PageOptimizationUtil.getStatCompetitorsKeywordCount(keyword, competitors, tag);
			KeywordCount keywordCount = elementInfo.getKeywordCount(keyword);
			int textWordCount = elementInfo.getWordsCount();
			double tfIdf = TfIdfScoreUtil.tfIdfScore(keyword, page, competitors, tag);
			double personalTfIdf = TfIdfUtil.tfIdf(elementInfo.getTF(keyword), calcIdf(keyword, competitors, tag));
			DoubleSummaryStatistics tfIdfStatistics = PageOptimizationUtil.getTfIdfStatistics(keyword, competitors, tag);
			boolean isReOptimized = PageOptimizationUtil.isReOptimizedKeyword(keyword, competitors, page, tag);
			HTMLElementKeywordsData data = new HTMLElementKeywordsData(keyword,
					keywordCount,
					competitorKeywordCountStats,
					textWordCount,
					textWordCountStats,
					tfIdf,
					personalTfIdf,
					tfIdfStatistics,
					isReOptimized);
			keywords.add(data);
		}

		return keywords;
	}

	public static List<CompetitorAnalysisKeywordsData> competitorAnalysisKeywordData(IPage page, Set<String> keywords, Iterable<? extends IAuditPage> pages, List<String> stopWords) {
		// The pages are counted first and walked again inside competitorAnalysisStatistic, so the
		// Iterable must be re-iterable. The result has one row per keyword statistic, in the
		// statistic's order.
		long totalPageCount = Iterables.size(pages);
		CompetitorAnalysisStatistic statistic = competitorAnalysisStatistic(page, keywords, pages, stopWords);
		return statistic.getKeywordStatistics().stream()
				.map(o -> competitorAnalysisKeywordData(totalPageCount, statistic, o))
				.collect(Collectors.toList());
	}

	public static CompetitorAnalysisStatistic competitorAnalysisStatistic(IPage page, Set<String> keywords, Iterable<? extends IAuditPage> pages, List<String> stopWords) {
		// LinkedHashMap keeps the audited page first, under YOUR_PAGE_ID, followed by competitors
		// in iteration order. Competitors that share a short name collapse into one entry, and the
		// later page's data and URL win.
		Map pageDataMap = new LinkedHashMap<>();
		Map<String, String> idUrlMap = new LinkedHashMap<>();
		pageDataMap.put(CompetitorAnalysisStatistic.YOUR_PAGE_ID, page.getPageData());
		idUrlMap.put(CompetitorAnalysisStatistic.YOUR_PAGE_ID, page.getUrl().toAsciiString());
		for (IAuditPage competitorPage : pages) {
			UnicodeURL url = competitorPage.getUrl();
			String urlAsShortName = StringURLUtil.getShortName(url.toUnicodeString());
			pageDataMap.put(urlAsShortName, competitorPage.getPageData());
			idUrlMap.put(urlAsShortName, url.toAsciiString());
		}

		TfIdfModuleStatisticComputer computer = new TfIdfModuleStatisticComputer(stopWords);
		CompetitorAnalysisStatistic statistic = computer.compute(pageDataMap, keywords);
		// The id-to-URL map is attached after compute so each id can be mapped back to its ASCII
		// URL.
		statistic.setIdUrlMap(idUrlMap);
		return statistic;
	}

	public static CompetitorAnalysisKeywordsData competitorAnalysisKeywordData(long totalPageCount, CompetitorAnalysisStatistic statistic, CompetitorAnalysisByKeywordStatistic o) {
		// Passing empty sets makes both the re-optimized and the over-optimized flags false.
		return competitorAnalysisKeywordData(totalPageCount, statistic, o, Collections.emptySet(), Collections.emptySet());
	}

	public static CompetitorAnalysisKeywordsData competitorAnalysisKeywordData(long totalPageCount, CompetitorAnalysisStatistic statistic, CompetitorAnalysisByKeywordStatistic o, Set<String> onPageReOptimizedKeywords, Set<String> onPageOverOptimizedKeywords) {
		Set<String> pagesWithKeyword = o.getPagesWithKeyword();
		// Removing the audited page's id makes the percentage and both occurrence statistics below
		// cover competitors only.
		pagesWithKeyword.remove(CompetitorAnalysisStatistic.YOUR_PAGE_ID);

		// Holds the number of competitors using the keyword and that number as a percentage of
		// totalPageCount, as computed by MathUtil.getPercent100.
		Percent percent = new Percent(pagesWithKeyword.size(), MathUtil.getPercent100(totalPageCount, pagesWithKeyword.size()));
		RoundedDoubleSummaryStatistic tfIdfStats = o.getSummaryStatistic();
		double tfIdf = o.getTdIdfForPage(CompetitorAnalysisStatistic.YOUR_PAGE_ID);
		int occurrenceOnOurPage = o.getKeywordOccurrenceOnThePage(CompetitorAnalysisStatistic.YOUR_PAGE_ID);
		Recommendation recommendation = recommendationFor(tfIdf, tfIdfStats.getMax(), tfIdfStats.getMin(), percent.getValue(), occurrenceOnOurPage);
		String keyword = o.getKeyword();
		IntSummaryStatistics pagesKeywordOccurrencesIntStats = new IntSummaryStatistics();
		IntSummaryStatistics pagesTotalKeywordsStats = new IntSummaryStatistics();
		// Per competitor using the keyword, gathers its occurrences of the keyword and its total
		// keyword count.
		pagesWithKeyword.stream().mapToInt(pageId -> statistic.getKeywordOccurrenceOnPage(keyword, pageId)).forEach(pagesKeywordOccurrencesIntStats::accept);
		pagesWithKeyword.stream().mapToInt(statistic::getTotalKeywordsOnThePage).forEach(pagesTotalKeywordsStats::accept);
		assert o instanceof CompetitorAnalysisByKeywordStatisticImpl;
		return new CompetitorAnalysisKeywordsData(keyword, o.getWordsCount(), percent, recommendation, tfIdf, tfIdfStats,
				occurrenceOnOurPage,
				pagesKeywordOccurrencesIntStats,
				pagesTotalKeywordsStats, onPageReOptimizedKeywords.contains(keyword), onPageOverOptimizedKeywords.contains(keyword));
	}

	/**
	 * Returns USE_LESS when the TF-IDF exceeds the competitor max and the keyword occurs more than
	 * once: tfIdf 0.4, max 0.3 and 2 occurrences gives USE_LESS, while 1 occurrence falls through.
	 * Next, when more than 5 percent of competitors use the keyword and the TF-IDF is not at least
	 * the min, it returns ADD for exactly 0 and USE_MORE otherwise. With percent 10 and min 0.1,
	 * tfIdf 0 gives ADD and 0.05 gives USE_MORE, and a percent of exactly 5 always ends in OK.
	 */
	private static Recommendation recommendationFor(double tfIdf, double maxTfIdf, double minTfIdf, int percentValue, int occurrenceOnOurPage) {
		if (tfIdf > maxTfIdf && occurrenceOnOurPage > 1) {
			return Recommendation.USE_LESS;
		}
		// The negated >= is also true when either value is NaN, so a NaN score counts as below the
		// minimum.
		if (percentValue > 5 && !(tfIdf >= minTfIdf)) {
			return tfIdf == 0 ? Recommendation.ADD : Recommendation.USE_MORE;
		}
		return Recommendation.OK;
	}

	public static final int NA_TF_IDF_SCORE = -1;
}

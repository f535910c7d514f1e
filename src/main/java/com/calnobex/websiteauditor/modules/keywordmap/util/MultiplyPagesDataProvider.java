/*
 * Turns keyword-to-page mappings from KeywordsMapService into PageData rows of page, rank and the
 * map's boolean value, which is stored as trial. The collection overload queries each keyword on
 * its own, joins the rows and sets rank -1 on each of them. The single-keyword overload instead
 * fills each row's rank from that page's ranking keywords through findRank.
 */
package com.calnobex.websiteauditor.modules.keywordmap.util;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.modules.keywordmap.data.RankingKeyword;
import com.calnobex.websiteauditor.service.analysis.KeywordsMapService;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class MultiplyPagesDataProvider {

	private final KeywordsMapService keywordsMapService;

	public MultiplyPagesDataProvider(final KeywordsMapService keywordsMapService) {
		this.keywordsMapService = keywordsMapService;
	}

	/**
	 * Because each keyword is queried separately, a page mapped to two input keywords yields two
	 * rows. Row order follows the input collection and then each returned map's iteration order.
	 */
	public List<PageData> getMultiplyPagesData(final Collection<String> keywords) {
		return keywords.stream()
				.flatMap(keyword ->
						keywordsMapService.getMappedPages(Collections.singletonList(keyword)).entrySet()
								.stream().map(unicodeURLBooleanEntry ->
										new PageData(unicodeURLBooleanEntry.getKey(), -1, unicodeURLBooleanEntry.getValue()))
								.collect(Collectors.toList()).stream())
				.collect(Collectors.toList());
	}

	public List<PageData> getMultiplyPagesData(final String keyword) {
		return keywordsMapService.getMappedPages(Collections.singletonList(keyword)).entrySet().stream().
				map(entry -> new PageData(entry.getKey(), findRank(keyword, entry.getKey()), entry.getValue()))
				.collect(Collectors.toList());
	}

	/**
	 * Matches the keyword case-insensitively against the page's ranking keywords and returns the
	 * first match's rank, or -1 if none match. For example, "Shoes" matches a ranking keyword
	 * "shoes" with rank 3, so the result is 3.
	 */
	private Integer findRank(String keyword, UnicodeURL url) {
		Optional<RankingKeyword> first = keywordsMapService.getRankingKeywords(url).stream().filter(rankingKeyword -> rankingKeyword.getKeyword().equalsIgnoreCase(keyword)).findFirst();
		if (first.isPresent()) {
			return first.get().getRank();
		}
		return -1;
	}

	/**
	 * Holds one result row. Its instance fields have getters only, and a rank of -1 means no rank
	 * was found.
	 */
	public static class PageData {

		private UnicodeURL page;
		private Integer rank;
		private boolean trial;
		private static String key;

		static {
			if (getKey() != null) {
				PageData.setKey("VjdlKc");
			}
		}

		public PageData(UnicodeURL page, Integer rank, boolean trial) {
			this.page = page;
			this.rank = rank;
			this.trial = trial;
		}

		public UnicodeURL getPage() {
			return page;
		}

		public Integer getRank() {
			return rank;
		}

		public boolean isTrial() {
			return trial;
		}

		public static void setKey(String key) {
			PageData.key = key;
		}

		public static String getKey() {
			return key;
		}
	}
}

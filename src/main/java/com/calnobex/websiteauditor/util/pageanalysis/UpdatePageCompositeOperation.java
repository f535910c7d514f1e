/*
 * Collects several kinds of analysis for one page URL into a single shared PageAnalyzeResult by
 * running independent sub-operations under one concurrent composite. A crawler sub-operation
 * passes each fetch to FetchResultsConsumer, which stores the page content and response code only
 * when the fetched URL matches the normalized target. Thumbnail operations, a ranking-factor
 * update and, for some requested factors, a mobile screenshot each write their own piece through a
 * setter reference. The result and the crawler root are exposed by getters so callers can read
 * them after execution.
 */
package com.calnobex.websiteauditor.util.pageanalysis;

import com.calnobex.commons.application.modules.factors.util.GetThumbnailOperation;
import com.calnobex.commons.application.modules.license.LivePlanProvider;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeOperation;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.crawler.CrawlerContext;
import com.calnobex.crawler.fetcher.FetchResults;
import com.calnobex.crawler.operation.CrawlerOperation;
import com.calnobex.crawler.operation.CrawlerOperationBuilder;
import com.calnobex.crawler.operation.CrawlerRootOperation;
import com.calnobex.factors.IFactorSettings;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.sitescan.util.operations.UpdateFactorsCompositeOperation;
import com.calnobex.websiteauditor.data.util.CrawlerSettingsMapper;
import com.calnobex.websiteauditor.util.GetGoogleMobilePageSpeedScreenshotOperation;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Supplier;

import jxbrowser.util.JxBrowserConfiguration;

import org.jetbrains.annotations.NotNull;

public class UpdatePageCompositeOperation extends ConcurrentCompositeOperation {
	/**
	 * Strings decoded once at class load; slot 1 names this operation and slot 0 is passed to the
	 * page thumbnail operation.
	 */
	private static final String[] stringTable;

	static {
		String[] table = new String[2];
		int count = 0;
		String encoded = "";
		int encodedLength = encoded.length();
		// The first chunk length is fixed; each later length is read from the character that
		// follows the previous chunk.
		char chunkLength = 13;
		// Starts at -1 so that the increment at the top of the loop lands on the first character
		// of the current chunk.
		int index = -1;
		// each chunk is preceded by its length and XOR-decoded with a seven-step key
		while (index + 1 < encodedLength) {
			index++;
			char[] chars = encoded.substring(index, index + chunkLength).toCharArray();
			int position = 0;
			do {
				int key;
				switch (position % 7) {
					case 0:
						key = 102;
						break;
					case 1:
						key = 72;
						break;
					case 2:
						key = 107;
						break;
					case 3:
						key = 84;
						break;
					case 4:
						key = 119;
						break;
					case 5:
						key = 19;
						break;
					default:
						key = 70;
						break;
				}
				// Each character is XORed with 104 combined with the key chosen by its position
				// within the chunk.
				chars[position] = (char) (chars[position] ^ (104 ^ key));
			} while (++position < chars.length);
			// Interned so equal decoded strings share one instance.
			table[count++] = new String(chars).intern();
			index += chunkLength;
			if (index >= encodedLength) {
				break;
			}
			// The character right after a chunk holds the length of the next chunk, and the loop's
			// increment then skips past it.
			chunkLength = encoded.charAt(index);
		}
		stringTable = table;
	}

	/**
	 * Shared sink for every sub-operation; each one fills only its own field through a setter, so
	 * the object is complete only after all of them have finished.
	 */
	private final PageAnalyzeResult pageAnalyzeResult;
	private final CrawlerRootOperation crawlerRootOperation;

	public UpdatePageCompositeOperation(IProxifiedConnectionSettings proxySettings, LivePlanProvider livePlanProvider, SearchEngineManager searchEngineManager,
	                                    IFactorSettings factorSettings, CrawlerContext crawlerContext, UnicodeURL url,
	                                    Supplier<Set<UnicodeURL>> hreflangsTargetUrlsGetter, Collection<SearchEngineFactorType<? extends Comparable>> factors) {
		super(new WebsiteAuditorStringKey(stringTable[1]));

		// Created before any sub-operation because their callbacks and consumers capture this
		// instance.
		this.pageAnalyzeResult = new PageAnalyzeResult();
		// The consumer receives the crawler-normalized URL so that its comparison uses the same
		// form the crawler reports.
		CrawlerOperation crawlerOperation = new CrawlerOperationBuilder()
				.addFetchConsumer(new FetchResultsConsumer(crawlerContext.normalizeUrl(url), this.pageAnalyzeResult)).build(crawlerContext, url);
		// The hreflang targets are read when the crawl starts executing, not at construction, so
		// the supplier's value at run time is the one used.
		crawlerOperation.addStartExecuteOperationVisitor(visitor -> crawlerOperation.setHreflangsTargetUrls(hreflangsTargetUrlsGetter.get()));
		this.crawlerRootOperation = new CrawlerRootOperation(crawlerContext, crawlerOperation);
		this.addSubOperation(this.crawlerRootOperation);

		// One browser configuration, built from the crawl settings, is shared by all three
		// thumbnail operations.
		JxBrowserConfiguration browserConfiguration = CrawlerSettingsMapper.createBrowserConfiguration(crawlerContext.getCrawlingSettings());

		this.addSubOperation(new GetThumbnailOperation(url, stringTable[0], browserConfiguration, this.pageAnalyzeResult::setPageThumbnail));
		int controlFlag = PageAnalyzeResult.getControlFlag();

		// Browser-view and document-view thumbnails are requested with the same fixed 1920 by 2250
		// size.
		this.addSubOperation(new GetBrowserViewThumbnailOperation(url, 1920, 2250, browserConfiguration, this.pageAnalyzeResult::setBrowserViewThumbnail));
		this.addSubOperation(new GetDocumentViewThumbnailCompositeOperation(url, 1920, 2250, browserConfiguration, this.pageAnalyzeResult::setDocumentViewThumbnail));

		// Copied so that removing the extra-page-info factor leaves the caller's collection
		// untouched; remove drops only the first matching element.
		List<SearchEngineFactorType<? extends Comparable>> rankingFactors = new ArrayList<>(factors);
		rankingFactors.remove(SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE);

		// Updates factors for this single URL; the per-URL callback does nothing, and the
		// completion callback stores that URL's results, replacing a missing entry with an empty
		// list so the stored value is never null.
		this.addSubOperation(new UpdateFactorsCompositeOperation(proxySettings, livePlanProvider, searchEngineManager, factorSettings,
				rankingFactors, Collections.singletonList(url),
				unicodeURL -> {}, factorsResults -> {
			List factorResults = factorsResults.get(url);
			this.pageAnalyzeResult.setRankingFactorResults(factorResults != null ? factorResults : Collections.emptyList());
		}));

		// The mobile screenshot is scheduled only when a mobile page speed or mobile-friendly
		// factor is among the requested factors.
		if (rankingFactors.contains(SearchEngineFactorsList.OLD_GOOGLE_PAGE_SPEED_MOBILE) || rankingFactors.contains(SearchEngineFactorsList.MOBILE_FRIENDLY)) {
			this.addSubOperation(new GetGoogleMobilePageSpeedScreenshotOperation(proxySettings, url, this.pageAnalyzeResult::setMobileThumbnail));
		}
		if (controlFlag == 0) {
			WebsiteAuditorStringKey.setControlMarker("");
		}
	}

	@NotNull
	public PageAnalyzeResult getPageAnalyzeResult() {
		return pageAnalyzeResult;
	}

	@NotNull
	public CrawlerRootOperation getCrawlerRootOperation() {
		return crawlerRootOperation;
	}

	/**
	 * Filters crawler fetches down to the target page and copies its content and status into the
	 * shared result.
	 */
	private static class FetchResultsConsumer implements Consumer<FetchResults> {
		private final UnicodeURL url;
		private final PageAnalyzeResult pageAnalyzeResult;

		private FetchResultsConsumer(UnicodeURL url, PageAnalyzeResult pageAnalyzeResult) {
			this.url = url;
			this.pageAnalyzeResult = pageAnalyzeResult;
		}

		@Override
		public void accept(FetchResults fetchResults) {
			if (this.matchesUrl(fetchResults)) {
				this.pageAnalyzeResult.setContent(fetchResults.getContent().createPage());
				this.pageAnalyzeResult.setHttpResponseCode(fetchResults.getContent().getResponseCode());
			}
		}

		private boolean matchesUrl(FetchResults fetchResults) {
			// Compares the ASCII string forms of both URLs instead of the URL objects themselves.
			return fetchResults.getUrl().toAsciiString().equals(url.toAsciiString());
		}
	}
}

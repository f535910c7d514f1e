/*
 * Defines the operations on a project's pages and resources: listing them and looking them up by
 * URL, filtering pages by tags, feeding in crawler ParseResults, CrawlerPage and CrawlerResource
 * data, adding pages from URLs with a StringKey, updating RankingFactorResult lists per URL and
 * reading SourceHreflang entries. getBackup returns a ResourcesBackup, the type that snapshots
 * pages and restores them.
 */
package com.calnobex.websiteauditor.service.resource;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.crawler.CrawlerContext;
import com.calnobex.crawler.CrawlingStorage;
import com.calnobex.crawler.parser.ParseResults;
import com.calnobex.crawler.to.CrawlerPage;
import com.calnobex.crawler.to.CrawlerResource;
import com.calnobex.factors.data.hreflang.SourceHreflang;
import com.calnobex.sitescan.util.RankingFactorResult;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.data.api.IResource;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public interface ResourcesService {
   List<IPage> getPages();

   List<IPage> getPages(List<String> tags);

   List<IResource> getOnlyResources();

   /**
    * Returns a Stream while getOnlyResources returns a List, so a caller that needs the results
    * twice must collect them first.
    */
   Stream<IResource> getAllResources();

   boolean hasPages();

   boolean hasResources();

   ResourcesBackup getBackup();

   void clear();

   void addResults(Iterable<ParseResults> results, UpdateContext context);

   void addUndeletablePages(Iterable<UnicodeURL> urls, UpdateContext context);

   List<IPage> addManuallyPages(Collection<UnicodeURL> urls, StringKey stringKey);

   IPage getPage(UnicodeURL url);

   boolean containsPage(UnicodeURL url);

   boolean containsResourceOnly(UnicodeURL url);

   boolean containsResource(UnicodeURL url);

   IResource getResource(UnicodeURL url);

   IResource getResourceOrPage(UnicodeURL url);

   List<SourceHreflang> getHreflangs(UnicodeURL url);

   List<SourceHreflang> getHreflangTags(UnicodeURL url);

   Map<UnicodeURL, List<IPage>> getResourcePagesMap();

   /**
    * Takes whole URL-keyed maps of crawler pages and resources, whereas applyCrawlerUpdateResult
    * takes one URL and a collection of URLs along with the crawler context and storage.
    */
   void applyCrawlerRebuildResult(Map<UnicodeURL, CrawlerPage> pages, Map<UnicodeURL, CrawlerResource> resources);

   void applyCrawlerUpdateResult(UnicodeURL url, Collection<UnicodeURL> urls, CrawlerContext context, CrawlingStorage storage, boolean flag);

   void updateFactors(Collection<UnicodeURL> urls, Map<UnicodeURL, List<RankingFactorResult>> factors);

   boolean isAllPagesNoHttps();

   boolean hasHreflangs();

   void clearIndexedSearchEngineData();
}

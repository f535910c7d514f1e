/*
 * Collects the pages a search engine reports as indexed for a site and hands them to the parent
 * orphan search as GOOGLE-sourced URLs. A site-indexed query is sent through a
 * SearchEngineProxifier built from the context's connection, captcha and engine settings. The
 * operation then follows next-page links, gathering organic result URLs page by page. The display
 * key combines two strings decoded at class load, one of them extended with the engine's name.
 */
package com.calnobex.crawler.operation;

import com.calnobex.commons.io.proxifier.IProxifier;
import com.calnobex.commons.io.utils.IOLogger;
import com.calnobex.commons.localization.stringkey.OperationConstants;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.searchengine.api.SearchEngine;
import com.calnobex.commons.searchengine.api.SearchEngineList;
import com.calnobex.commons.searchengine.api.SearchEngineProxifier;
import com.calnobex.commons.searchengine.api.SearchEngineQuery;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.searchengine.api.SearchResults;
import com.calnobex.commons.searchengine.api.data.ISearchEngineSettings;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.crawler.CrawlerContext;
import com.calnobex.websiteauditor.data.OrphanSource;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class CrawlerSearchEngineOrphanOperation extends IndeterminateOperation {
    private SearchEngineType engineType;
    private UnicodeURL siteUrl;
    private CrawlerContext context;
    private CrawlerOrphanSearchCompositeOperation parentOperation;

    protected CrawlerSearchEngineOrphanOperation(CrawlerOrphanSearchCompositeOperation parentOperation,
                                                 CrawlerContext context,
                                                 SearchEngineType engineType, UnicodeURL siteUrl) {
        // Uses the second decoded key as the base and the first, paired with the engine name, as a
        // fixed extension.
        super(new WebsiteAuditorStringKey(searchEngineKeys[1])
                .createExtension(new StringKeyStorage.Fixed(searchEngineKeys[0], engineType.getName())));
        this.engineType = engineType;
        this.siteUrl = siteUrl;
        this.context = context;
        this.parentOperation = parentOperation;
    }

    @Override
    protected void execute() throws Exception {
        String sessionValue = CrawlerOperation.getSessionValue();
        ISearchEngineSettings seSettings = context.getSeSettings();
        SearchEngineQuery.SiteIndexed query = new SearchEngineQuery.SiteIndexed(siteUrl);
        // Resolves the engine instance for the configured type from the current search-engine
        // settings.
        SearchEngine engine = SearchEngineList.getInstance().get(seSettings, engineType);
        // The proxifier sends the query through the connection, captcha and manager settings from
        // the context; both it and the later query call use the empty logger.
        IProxifier proxifier = new SearchEngineProxifier(context.getConnectionSettings(),
                context.getCaptchaSettings(),
                context.getSearchEngineManager(),
                engine,
                query,
                IOLogger.EMPTY);
        // Checked before the first query and again between pages, so a stop request is seen before
        // each network round trip.
        checkStopped();
        // The proxifier returns a plain object, which is cast to SearchResults; a null result
        // skips the loop and reports an empty list.
        SearchResults results = (SearchResults) proxifier.query(IOLogger.EMPTY);
        List<UnicodeURL> foundURLs = new ArrayList<>();
        // Each pass adds the page's organic URLs, and the loop ends when getNextPageSearch returns
        // null.
        while (results != null) {
            foundURLs.addAll(results.getOrganicResults().stream().map(SearchResults.Result::getFoundURL).collect(Collectors.toList()));
            checkStopped();
            results = results.getNextPageSearch();
            if (sessionValue != null) {
                int counter = WebsiteAuditorStringKey.getCounter();
                counter++;
                WebsiteAuditorStringKey.setCounter(counter);
                break;
            }
        }
        // URLs are passed unfiltered; collectOrphanUrls applies the scope, page-type and
        // include/exclude checks.
        parentOperation.collectOrphanUrls(foundURLs, OrphanSource.GOOGLE);
        log(OperationConstants.DONE_STATUS.getString());
    }

    private static final String[] searchEngineKeys;

    // XOR-decodes the embedded string keys; each segment is preceded by its length
    static {
        // The first segment has a fixed length of 13. After each segment, the character at the
        // next position gives the following segment's length, and pos is advanced past it before
        // the substring is taken. At most two segments fill the result array.
        String packed = "";
        String[] result = new String[2];
        int index = 0;
        int pos = -1;
        int segmentLength = 13;
        while (pos + 1 < packed.length()) {
            pos++;
            char[] chars = packed.substring(pos, pos + segmentLength).toCharArray();
            int i = 0;
            while (i < chars.length) {
                int key;
                switch (i % 7) {
                    case 0:
                        key = 5;
                        break;
                    case 1:
                        key = 87;
                        break;
                    case 2:
                        key = 111;
                        break;
                    case 3:
                        key = 16;
                        break;
                    case 4:
                        key = 126;
                        break;
                    case 5:
                        key = 73;
                        break;
                    default:
                        key = 123;
                        break;
                }
                // The key for each character rotates through seven values chosen by i mod 7 and is
                // combined with a constant before the XOR.
                chars[i] = (char) (chars[i] ^ (113 ^ key));
                i++;
            }
            result[index++] = new String(chars).intern();
            pos += segmentLength;
            if (pos >= packed.length()) {
                break;
            }
            // Reads the next length from the character right after the segment just decoded.
            segmentLength = packed.charAt(pos);
        }
        searchEngineKeys = result;
    }
}

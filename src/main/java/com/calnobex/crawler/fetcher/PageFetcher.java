/*
 * Declares the fetch step of a crawl. fetch takes one URL with its click and redirect depths and
 * hands each FetchResults it produces to a consumer. simpleFetch wraps fetch for a queued UrlData
 * and collects what was handed on into a list.
 */
package com.calnobex.crawler.fetcher;

import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.crawler.CrawlerContext;
import com.calnobex.crawler.HreflangCrawlerMarker;
import com.calnobex.crawler.robots.CrawlerBotChecker;
import com.calnobex.crawler.to.UrlData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** Fetches the URLs of a crawl. */
public interface PageFetcher {
    void fetch(UnicodeURL url, int clickDepth, int redirectDepth, PageReader pageReader,
               CrawlerContext context, CrawlerBotChecker checker,
               HreflangCrawlerMarker hreflangCrawlerMarker, Consumer<FetchResults> consumer) throws IOException, InterruptedException;

    /** Fetches one queued URL and returns what the fetch handed on. */
    default List<FetchResults> simpleFetch(UrlData data, PageReader pageReader, CrawlerContext context,
                                           CrawlerBotChecker checker, HreflangCrawlerMarker hreflangCrawlerMarker) throws IOException, InterruptedException {
        List<FetchResults> results = new ArrayList<>();
        // The list's add method is the consumer, so results keep the order fetch handed them on.
        // If fetch throws, the exception propagates and the partly filled list is not returned.
        fetch(data.getUrl(), data.getClickDepth(), data.getRedirectDepth(), pageReader, context, checker, hreflangCrawlerMarker, results::add);
        return results;
    }
}

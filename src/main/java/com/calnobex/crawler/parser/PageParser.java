package com.calnobex.crawler.parser;

import com.calnobex.crawler.CrawlerContext;
import com.calnobex.crawler.HreflangCrawlerMarker;
import com.calnobex.crawler.fetcher.FetchResults;
import com.calnobex.crawler.robots.CrawlerBotChecker;

import java.io.IOException;
import java.util.function.Consumer;

/** Turns a fetched URL into a crawled page (with the links and resources it refers to) or a resource. */
public interface PageParser {
    void parseResource(CrawlerContext context, CrawlerBotChecker checker, HreflangCrawlerMarker hreflangCrawlerMarker,
                       FetchResults results, Consumer<ParseResults> consumer) throws IOException, InterruptedException;
}

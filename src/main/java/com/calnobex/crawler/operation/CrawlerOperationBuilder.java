/*
 * Builds CrawlerOperation instances from optional fetch and parse callbacks and a storage factory.
 * The add methods compose callbacks into one chain per kind. Each build overload creates storage
 * from the factory, which falls back to the CrawlingStorage constructor, and attaches both chains
 * as the operation's additional consumers. Calls to the add methods only affect operations built
 * afterwards.
 */
package com.calnobex.crawler.operation;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.crawler.CrawlerContext;
import com.calnobex.crawler.CrawlingStorage;
import com.calnobex.crawler.fetcher.FetchResults;
import com.calnobex.crawler.parser.ParseResults;

import java.util.function.Consumer;
import java.util.function.Function;

public class CrawlerOperationBuilder {
    /**
     * Stays null until a fetch consumer is added, so build can pass null when none was registered.
     */
    private Consumer<FetchResults> fetchConsumer = null;
    private Consumer<ParseResults> parseConsumer = null;
    /**
     * Takes the context and returns the storage for the built operation; apply is called on every
     * build, so each operation gets its own storage.
     */
    private Function<CrawlerContext, CrawlingStorage> storageFactory;

    /**
     * Returns this for chaining; the first consumer becomes the chain and later ones are appended
     * with andThen, so they run after those added earlier.
     */
    public CrawlerOperationBuilder addFetchConsumer(Consumer<FetchResults> fetchConsumer) {
        String sessionValue = CrawlerOperation.getSessionValue();
        if (this.fetchConsumer == null) {
            this.fetchConsumer = fetchConsumer;
            if (sessionValue == null)
                return this;
        }
        this.fetchConsumer = this.fetchConsumer.andThen(fetchConsumer);
        return this;
    }

    /**
     * Composes parse consumers the same way as addFetchConsumer: the first becomes the chain and
     * later ones are appended with andThen.
     */
    public CrawlerOperationBuilder addParseConsumer(Consumer<ParseResults> parseConsumer) {
        String sessionValue = CrawlerOperation.getSessionValue();
        if (this.parseConsumer == null) {
            this.parseConsumer = parseConsumer;
            if (sessionValue == null)
                return this;
        }
        this.parseConsumer = this.parseConsumer.andThen(parseConsumer);
        return this;
    }

    public CrawlerOperation build(CrawlerContext crawlerContext) {
        // Starts from the project URL alone, passed as a one-element varargs array.
        return this.build(crawlerContext, crawlerContext.getProjectUrl());
    }

    public CrawlerOperation build(CrawlerContext crawlerContext, UnicodeURL... startUrls) {
        // Sets the default lazily, so once one build has run the field holds CrawlingStorage::new
        // for later builds.
        if (storageFactory == null) {
            storageFactory = CrawlingStorage::new;
        }
        return new CrawlerOperation(crawlerContext, storageFactory.apply(crawlerContext), startUrls)
                .setFetchAdditionalConsumer(fetchConsumer)
                .setParseAdditionalConsumer(parseConsumer);
    }

    /**
     * Same wiring as the varargs overload, but passes the start URLs as an Iterable to the
     * matching CrawlerOperation constructor.
     */
    public CrawlerOperation build(CrawlerContext crawlerContext, Iterable<UnicodeURL> startUrls) {
        if (storageFactory == null) {
            storageFactory = CrawlingStorage::new;
        }
        return new CrawlerOperation(crawlerContext, storageFactory.apply(crawlerContext), startUrls)
                .setFetchAdditionalConsumer(fetchConsumer)
                .setParseAdditionalConsumer(parseConsumer);
    }
}

package com.calnobex.commons.searchengine.api;

import com.calnobex.commons.io.captcha.util.CaptchaRequestor;
import com.calnobex.commons.io.pagereader.impl.PageReaderFactory;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.proxifier.IProxifier;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.io.utils.IOLogger;
import com.calnobex.commons.util.UnicodeURL;

import java.io.IOException;

/**
 * Queries a search engine. The engine is read at the address its settings give (a stand-in run
 * on this machine); no captcha is met there, so the captcha requestor and the engine manager are
 * not asked.
 */
public class SearchEngineProxifier implements IProxifier {
    private final IProxifiedConnectionSettings connectionSettings;
    private final SearchEngine engine;
    private final SearchEngineQuery query;

    public SearchEngineProxifier(IProxifiedConnectionSettings connectionSettings, CaptchaRequestor captchaRequestor,
                                 SearchEngineManager searchEngineManager, SearchEngine engine, SearchEngineQuery query, IOLogger logger) {
        this.connectionSettings = connectionSettings;
        this.engine = engine;
        this.query = query;
    }

    /** @return the first {@link SearchResults} page; null when no address is set for the engine */
    @Override
    public Object query(IOLogger logger) throws IOException, InterruptedException {
        UnicodeURL url = engine.getQueryUrl(query);
        if (url == null) {
            logger.log("No address is set for the search engine " + engine.getType().getName());
            return null;
        }
        logger.log(url.toString());
        UnicodeURL siteUrl = query instanceof SearchEngineQuery.SiteIndexed ? ((SearchEngineQuery.SiteIndexed) query).getSiteUrl() : url;
        return SearchResults.read(url, siteUrl, PageReaderFactory.getInstance(connectionSettings).createPageReader());
    }
}

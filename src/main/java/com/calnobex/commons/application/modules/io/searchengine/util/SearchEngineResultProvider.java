package com.calnobex.commons.application.modules.io.searchengine.util;

import com.calnobex.commons.io.pagereader.api.PageReaderContent;
import com.calnobex.commons.io.pagereader.api.ReadURLSettingsBuilder;
import com.calnobex.commons.io.pagereader.impl.PageReaderFactory;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UrlBuilder;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * The pages a search engine finds for a query. The search engine is the server at the address the system property
 * "search.engine.url" names (unset: there is none, and nothing is found). It is asked with
 * {@code GET <address>?q=<query>&num=<count>} and answers with a page of results: the absolute http(s) links of that
 * page, in their order and each once. The questions people also ask that the page shows are the texts of its elements
 * of class "related-question", in their order.
 */
public class SearchEngineResultProvider {
    public static final String SEARCH_ENGINE_URL_PROPERTY = "search.engine.url";

    private final IProxifiedConnectionSettings connectionSettings;

    public SearchEngineResultProvider(IProxifiedConnectionSettings connectionSettings) {
        this.connectionSettings = connectionSettings;
    }

    /** @return the first pages (at most count) the search engine finds for the query; none where no search engine is set */
    public List<UnicodeURL> getResults(String query, int count) throws IOException, InterruptedException {
        return getResults(query, count, new ArrayList<>());
    }

    /** As {@link #getResults(String, int)}; the questions people also ask that the results page shows are added to questions. */
    public List<UnicodeURL> getResults(String query, int count, Collection<String> questions) throws IOException, InterruptedException {
        String address = System.getProperty(SEARCH_ENGINE_URL_PROPERTY);
        if (address == null || address.trim().isEmpty()) {
            return Collections.emptyList();
        }
        UnicodeURL queryUrl = new UrlBuilder(address.trim()).queryParam("q", query).queryParam("num", String.valueOf(count)).buildUnicodeUrl();
        PageReaderContent content = PageReaderFactory.getInstance(connectionSettings).createPageReaderForNonSearchEngine()
                .getContent(queryUrl, new ReadURLSettingsBuilder().build());
        Set<UnicodeURL> results = new LinkedHashSet<>();
        Document page = Jsoup.parse(content.createPage());
        for (Element question : page.select(".related-question")) {
            if (!question.text().isEmpty()) {
                questions.add(question.text());
            }
        }
        for (Element link : page.select("a[href]")) {
            String href = link.attr("href").trim();
            if (results.size() < count && (href.regionMatches(true, 0, "http://", 0, 7) || href.regionMatches(true, 0, "https://", 0, 8))) {
                try {
                    results.add(new UnicodeURL(href));
                } catch (MalformedURLException e) {
                    // not a page address: no result
                }
            }
        }
        return new ArrayList<>(results);
    }
}

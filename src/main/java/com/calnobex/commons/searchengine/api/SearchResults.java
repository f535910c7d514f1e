package com.calnobex.commons.searchengine.api;

import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.pagereader.api.PageReaderContent;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * One result page of a site query: the links it gives to pages of the site, and the way to the
 * next result page (its rel="next" link).
 */
public class SearchResults {
    private final List<Result> organicResults;
    private final UnicodeURL nextPageUrl;
    private final UnicodeURL siteUrl;
    private final PageReader pageReader;

    /** A page the engine found. */
    public static class Result {
        private final UnicodeURL foundURL;

        public Result(UnicodeURL foundURL) {
            this.foundURL = foundURL;
        }

        public UnicodeURL getFoundURL() {
            return foundURL;
        }
    }

    private SearchResults(List<Result> organicResults, UnicodeURL nextPageUrl, UnicodeURL siteUrl, PageReader pageReader) {
        this.organicResults = organicResults;
        this.nextPageUrl = nextPageUrl;
        this.siteUrl = siteUrl;
        this.pageReader = pageReader;
    }

    /** Reads and parses the result page at the address. */
    public static SearchResults read(UnicodeURL resultPageUrl, UnicodeURL siteUrl, PageReader pageReader) throws IOException, InterruptedException {
        PageReaderContent content = pageReader.getContent(resultPageUrl, new com.calnobex.commons.io.pagereader.api.ReadURLSettingsBuilder().build());
        Document doc = Jsoup.parse(content.createPage(), content.getRequestUrl().toAsciiString());
        List<Result> results = new ArrayList<>();
        for (Element link : doc.select("a[href]")) {
            UnicodeURL found = UnicodeURLUtil.getURLOrNull(link.attr("abs:href"));
            if (found != null && !"next".equalsIgnoreCase(link.attr("rel")) && UnicodeURLUtil.isSameDomain(siteUrl, found)) {
                results.add(new Result(found));
            }
        }
        Element next = doc.selectFirst("a[rel=next][href], link[rel=next][href]");
        UnicodeURL nextUrl = next == null ? null : UnicodeURLUtil.getURLOrNull(next.attr("abs:href"));
        return new SearchResults(Collections.unmodifiableList(results), nextUrl, siteUrl, pageReader);
    }

    public List<Result> getOrganicResults() {
        return organicResults;
    }

    /** The next result page, read now; null after the last one. */
    public SearchResults getNextPageSearch() throws IOException, InterruptedException {
        return nextPageUrl == null ? null : read(nextPageUrl, siteUrl, pageReader);
    }
}

package com.calnobex.crawler.custom;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.crawler.parser.PageParserImpl;
import com.calnobex.websiteauditor.data.api.ICustomSearcher;

import org.jsoup.nodes.Document;

/** A page parser that also runs a custom search over each page's source. */
public class PageCustomSearchParserImpl extends PageParserImpl {
    private final ICustomSearcher searcher;

    public PageCustomSearchParserImpl(ICustomSearcher searcher) {
        this.searcher = searcher;
    }

    @Override
    protected void onPageParsed(UnicodeURL url, String content, Document doc) {
        searcher.search(url, content, doc);
    }
}

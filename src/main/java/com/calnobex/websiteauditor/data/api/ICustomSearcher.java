package com.calnobex.websiteauditor.data.api;

import com.calnobex.commons.util.UnicodeURL;

import java.util.List;

import org.jsoup.nodes.Document;

/** A custom search run over the source of each crawled page. */
public interface ICustomSearcher {
    /** Searches one page; a match is reported to the searcher's callback. */
    void search(UnicodeURL url, String content, Document doc);

    /** The places in a page's source where the search matches. */
    List<IOccurrenceElement> searchOccurrence(String content);
}

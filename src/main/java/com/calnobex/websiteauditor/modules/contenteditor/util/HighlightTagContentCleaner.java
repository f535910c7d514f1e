/*
 * Removes every span that carries the highlight class from HTML while keeping the span's children
 * in place. Input that does not contain the class name at all is returned unchanged.
 */
package com.calnobex.websiteauditor.modules.contenteditor.util;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/** Takes the keyword marks (the highlighting script's spans) out of HTML, keeping their text. */
public class HighlightTagContentCleaner {

    static final String HIGHLIGHT_CLASS = "wa-highlight";

    public String cleanContent(String content) {
        if (content == null || !content.contains(HIGHLIGHT_CLASS)) {
            return content;
        }
        // Input without "<html" is treated as a fragment and returned as body HTML only, so "<span
        // class=\"wa-highlight\">seo</span> tips" comes back as "seo tips" without html or body
        // tags.
        boolean fragment = !content.toLowerCase().contains("<html");
        Document document = fragment ? Jsoup.parseBodyFragment(content) : Jsoup.parse(content);
        for (Element mark : document.select("span." + HIGHLIGHT_CLASS)) {
            mark.unwrap();
        }
        return fragment ? document.body().html() : document.outerHtml();
    }
}

package com.calnobex.htmlparser.data;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/** A page's HTML, as a document model. */
public class HTMLPage {

    public static final HTMLPage EMPTY = new HTMLPage("<html><head></head><body></body></html>");

    private final Document document;

    public HTMLPage(String html) {
        this.document = Jsoup.parse(html == null ? "" : html);
    }

    private HTMLPage(Document document) {
        this.document = document;
    }

    /** @return a copy of the page whose body holds the HTML given */
    public static HTMLPage copy(HTMLPage page, String bodyHtml) {
        Document copy = page.document.clone();
        copy.body().html(bodyHtml == null ? "" : bodyHtml);
        return new HTMLPage(copy);
    }

    public String html() {
        return document.outerHtml();
    }
}

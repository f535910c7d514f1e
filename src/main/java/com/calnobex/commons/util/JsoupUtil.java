package com.calnobex.commons.util;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/** Parses HTML into a document model. */
public final class JsoupUtil {

    private JsoupUtil() {
    }

    public static Document parse(String html) {
        return Jsoup.parse(html == null ? "" : html);
    }
}

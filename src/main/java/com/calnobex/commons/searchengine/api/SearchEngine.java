package com.calnobex.commons.searchengine.api;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** A search engine with the address its result pages are read from. */
public class SearchEngine {
    private final SearchEngineType type;
    private final String searchUrl;

    public SearchEngine(SearchEngineType type, String searchUrl) {
        this.type = type;
        this.searchUrl = searchUrl;
    }

    public SearchEngineType getType() {
        return type;
    }

    /** The first result page of the query; null when the engine has no address set. */
    public UnicodeURL getQueryUrl(SearchEngineQuery query) {
        if (searchUrl == null || searchUrl.isEmpty()) {
            return null;
        }
        try {
            return UnicodeURLUtil.getURLOrNull(searchUrl + (searchUrl.contains("?") ? "&" : "?") + "q="
                    + URLEncoder.encode(query.getQueryString(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}

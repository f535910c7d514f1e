package com.calnobex.commons.searchengine.api;

import com.calnobex.commons.util.UnicodeURL;

/** What is asked of a search engine. */
public abstract class SearchEngineQuery {
    public abstract String getQueryString();

    /** The pages a search engine has indexed for a site. */
    public static class SiteIndexed extends SearchEngineQuery {
        private final UnicodeURL siteUrl;

        public SiteIndexed(UnicodeURL siteUrl) {
            this.siteUrl = siteUrl;
        }

        public UnicodeURL getSiteUrl() {
            return siteUrl;
        }

        @Override
        public String getQueryString() {
            return "site:" + siteUrl.getHost();
        }
    }
}

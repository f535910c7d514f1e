package com.calnobex.crawler.parser;

import com.calnobex.crawler.to.CrawlerPage;
import com.calnobex.crawler.to.CrawlerResource;

/** A parsed URL: a page, or a plain resource. */
public class ParseResults {
    private final CrawlerResource resource;
    private final int clickDepth;

    /**
     * @param clickDepth for a page, the click depth of the links found on it
     */
    public ParseResults(CrawlerResource resource, int clickDepth) {
        this.resource = resource;
        this.clickDepth = clickDepth;
    }

    public boolean isPage() {
        return resource instanceof CrawlerPage;
    }

    public CrawlerPage getPage() {
        return isPage() ? (CrawlerPage) resource : null;
    }

    public CrawlerResource getResource() {
        return resource;
    }

    /** Whether the page answered with a redirect to follow. */
    public boolean needRedirect() {
        return isPage() && getPage().getPageInfo().getRedirectUrl() != null;
    }

    public int getClickDepth() {
        return clickDepth;
    }
}

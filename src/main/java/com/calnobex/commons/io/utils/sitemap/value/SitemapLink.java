package com.calnobex.commons.io.utils.sitemap.value;

/** An xhtml:link of a sitemap url entry (rel, hreflang, href). */
public class SitemapLink {
    private final String rel;
    private final String hreflang;
    private final String href;

    public SitemapLink(String rel, String hreflang, String href) {
        this.rel = rel;
        this.hreflang = hreflang;
        this.href = href;
    }

    public String getRel() {
        return rel;
    }

    public String getHreflang() {
        return hreflang;
    }

    public String getHref() {
        return href;
    }
}

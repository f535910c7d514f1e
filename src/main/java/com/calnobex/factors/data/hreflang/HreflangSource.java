package com.calnobex.factors.data.hreflang;

/**
 * Where an hreflang alternate was declared: in the page's HTML, in its HTTP headers or in a sitemap.
 */
public enum HreflangSource {
    HTML,
    HTTP_HEADER,
    SITEMAP
}

package com.calnobex.websiteauditor.data;

/** Where the crawler looks for orphan pages, pages that no link of the site leads to. */
public enum OrphanSource {
    GOOGLE,
    SITEMAP
}

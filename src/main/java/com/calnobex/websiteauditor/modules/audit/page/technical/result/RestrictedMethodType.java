package com.calnobex.websiteauditor.modules.audit.page.technical.result;

/** The ways a page or resource is kept from search engines' indexes. */
public enum RestrictedMethodType {
    ROBOTS_TXT,
    X_ROBOTS_TAG,
    NOINDEX_META_TAG
}

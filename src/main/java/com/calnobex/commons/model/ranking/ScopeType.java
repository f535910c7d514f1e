package com.calnobex.commons.model.ranking;

/**
 * What organic search data is asked for: one page's URL, its whole domain, the domain with its
 * subdomains, or the pages under a URL prefix.
 */
public enum ScopeType {
    URL,
    DOMAIN,
    SUBDOMAIN,
    PREFIX
}

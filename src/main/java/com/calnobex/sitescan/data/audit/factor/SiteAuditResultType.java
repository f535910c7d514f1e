package com.calnobex.sitescan.data.audit.factor;

/**
 * What a site audit factor checks: the domain as a whole, the pages, all resources, or page speed.
 */
public enum SiteAuditResultType {
    DOMAIN,
    PAGES,
    RESOURCES,
    PAGE_SPEED
}

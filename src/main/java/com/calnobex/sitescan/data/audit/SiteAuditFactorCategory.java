package com.calnobex.sitescan.data.audit;

import com.calnobex.auditcommon.data.audit.AuditFactorCategory;

/**
 * The groups in which the site audit shows its factors, in display order.
 */
public enum SiteAuditFactorCategory implements AuditFactorCategory {
    INDEXING_CRAWL_ABILITY,
    REDIRECTS,
    ENCODING_TECHNICAL_FACTORS,
    URLS,
    LINKS,
    IMAGES,
    ON_PAGE,
    LOCALIZATION,
    PAGE_SPEED;

    /**
     * @return the localization key of the category title
     */
    @Override
    public String getKey() {
        return "SiteAuditFactorCategory." + name();
    }
}

/*
 * Every constant reports SiteAuditResultType.RESOURCES as its result type, and the enum also holds
 * one static string array that is set and read through its accessors.
 */
package com.calnobex.sitescan.data.audit.factor.resources;

import com.calnobex.sitescan.data.audit.factor.ISiteAuditFactorType;
import com.calnobex.sitescan.data.audit.factor.SiteAuditResultType;

/**
 * Audit factors that check all resources of the site (status codes, indexing, hreflang localization);
 * ResourcesAuditFactorFactory creates the factor for each.
 */
public enum ResourcesAuditFactorType implements ISiteAuditFactorType {
    RESOURCES_4xx_STATUS_CODE,
    RESOURCES_5xx_STATUS_CODE,
    RESOURCES_RESTRICTED_FROM_INDEXING,
    LOCALIZATIONS,
    PAGES_WITH_HREFLANG_TAGS,
    WRONG_HREFLANG_VALUES,
    WRONG_URLS,
    NO_RETURN_HREFLANG_LINKS,
    MULTIPLE_HREFLANG_VALUES,
    NON_CANONICAL_PAGES_WITH_HREFLANGS,
    NO_X_DEFAULT_HREFLANG_VALUE,
    INCOMPLETE_HREFLANG_VALUES,
    PAGES_WITHOUT_HREFLANG_TAGS;

    /**
     * Shared by all constants; it is null until setStringCache is called, and the setter stores
     * the given array itself, so later changes to that array show through getStringCache.
     */
    private static String[] stringCache;

    @Override
    public SiteAuditResultType getResultType() {
        return SiteAuditResultType.RESOURCES;
    }

    public static String[] getStringCache() {
        return stringCache;
    }

    public static void setStringCache(String[] stringCache) {
        ResourcesAuditFactorType.stringCache = stringCache;
    }
}

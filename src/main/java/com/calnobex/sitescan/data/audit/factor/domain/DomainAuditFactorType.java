/*
 * Names the six checks that are made once for the whole domain; getResultType returns DOMAIN for
 * each of them. A static tags array is shared by all constants, stays null until setTags runs, and
 * is read by DomainAuditFactorFactory.
 */
package com.calnobex.sitescan.data.audit.factor.domain;

import com.calnobex.sitescan.data.audit.factor.ISiteAuditFactorType;
import com.calnobex.sitescan.data.audit.factor.SiteAuditResultType;

/**
 * Audit factors that judge the whole domain; DomainAuditFactorFactory creates the factor for each.
 */
public enum DomainAuditFactorType implements ISiteAuditFactorType {
    ROBOTS_TXT,
    SITEMAP,
    CORRECTLY_404_PAGE_SET_UP,
    FIXED_REDIRECT,
    FIXED_PROTOCOL,
    MOBILE_FRIENDLY;

    private static String[] tags;

    @Override
    public SiteAuditResultType getResultType() {
        return SiteAuditResultType.DOMAIN;
    }

    public static String[] getTags() {
        return tags;
    }

    public static void setTags(String[] tags) {
        DomainAuditFactorType.tags = tags;
    }
}

package com.calnobex.websiteauditor.modules.audit.page;

/** The two sections of the page audit. */
public enum PageAuditFactorSection {
    ON_PAGE_OPTIMIZATION,
    TECHNICAL_FACTORS;

    /** @return the localization key of the section's title */
    public String getKey() {
        return "PageAuditFactorSection." + name();
    }
}

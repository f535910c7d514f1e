/*
 * Each category names the section, on-page optimization or technical factors, that it sits under,
 * and getKey builds the key its title is looked up by. PageAuditFactorType.getFactorCategory
 * decides which category each factor falls in.
 */
package com.calnobex.websiteauditor.modules.audit.page;

import com.calnobex.auditcommon.data.audit.AuditFactorCategory;

/** The groups the page audit's factors are shown in, each in its section. */
public enum PageAuditFactorCategory implements AuditFactorCategory {
    /**
     * The first four categories sit in the on-page section and the remaining six in the technical
     * section. Factors that getFactorCategory does not list by name fall into BODY or
     * ENCODING_TECHNICAL_FACTORS.
     */
    TITLE(PageAuditFactorSection.ON_PAGE_OPTIMIZATION),
    META(PageAuditFactorSection.ON_PAGE_OPTIMIZATION),
    BODY(PageAuditFactorSection.ON_PAGE_OPTIMIZATION),
    OPEN_GRAPH_AND_STRUCTURED_DATA_MARKUP(PageAuditFactorSection.ON_PAGE_OPTIMIZATION),
    PAGE_AVAILABILITY(PageAuditFactorSection.TECHNICAL_FACTORS),
    URL(PageAuditFactorSection.TECHNICAL_FACTORS),
    ENCODING_TECHNICAL_FACTORS(PageAuditFactorSection.TECHNICAL_FACTORS),
    LINKS(PageAuditFactorSection.TECHNICAL_FACTORS),
    IMAGES(PageAuditFactorSection.TECHNICAL_FACTORS),
    MOBILE_FRIENDLINESS_AND_PAGE_SPEED(PageAuditFactorSection.TECHNICAL_FACTORS);

    private final PageAuditFactorSection factorSection;

    PageAuditFactorCategory(PageAuditFactorSection factorSection) {
        this.factorSection = factorSection;
    }

    public PageAuditFactorSection getFactorSection() {
        return factorSection;
    }

    /** @return the localization key of the category's title */
    @Override
    public String getKey() {
        // The key follows the constant's name, so LINKS gives "PageAuditFactorCategory.LINKS".
        // Renaming a constant therefore changes the key its title is looked up by.
        return "PageAuditFactorCategory." + name();
    }
}

package com.calnobex.websiteauditor.modules.audit.page;

import com.calnobex.htmlparser.data.HTMLTag;

/** The factors of the page audit (one page against its target keywords), on-page and technical. */
public enum PageAuditFactorType {
    // On-page
    KEYWORDS_IN_TITLE,
    KEYWORDS_IN_META_DESCRIPTION,
    KEYWORDS_IN_META_KWS,
    KEYWORDS_IN_BODY,
    KEYWORDS_IN_H1,
    KEYWORDS_IN_H2H6,
    KEYWORDS_IN_BOLD,
    KEYWORDS_IN_ITALIC,
    KEYWORDS_IN_LINK_ANCHORS,
    KEYWORDS_IN_ALT_TEXT,
    WORD_COUNT_IN_BODY,
    TITLE_LENGTH,
    META_DESCRIPTION_LENGTH,
    DUPLICATE_TITLE_TAG,
    DUPLICATE_META_DESCRIPTION_TAG,
    OPEN_GRAPH,
    STRUCTURED_DATA_MARKUP_TEC,
    // Technical
    PAGE_STATUS_CODE,
    URL_LENGTH,
    DYNAMIC_URL,
    PAGE_RESTRICTED_FROM_INDEXING,
    RESOURCES_RESTRICTED_FROM_INDEXING,
    PAGE_USES_REL_CANONICAL,
    DUPLICATE_REL_CANONICAL_CODE,
    PAGE_USES_META_REFRESH,
    PAGE_USES_FRAMES,
    CONFLICTING_CHARACTER_ENCODING,
    BLOCKED_MIXED_CONTENT,
    BROKEN_LINKS,
    BROKEN_RESOURCES,
    EMPTY_ALT_TEXT,
    DOFOLLOW_EXT_LINKS_OM_PAGE,
    NUMBER_OF_LINKS_ON_PAGE,
    W3C_HTML_ERRORS_WARNINGS,
    W3C_CSS_ERRORS_WARNINGS,
    MOBILE_FRIENDLY,
    LOCALIZATION,
    GOOGLE_PAGE_SPEED_DESKTOP,
    GOOGLE_PAGE_SPEED_MOBILE;

    /** @return the localization key of the factor's title */
    public String getKey() {
        return "PageAuditFactorType." + name();
    }

    /** @return whether the factor is judged on the page alone (its keywords and words), not on its technical data */
    public static boolean isOnePage(PageAuditFactorType type) {
        return type.ordinal() <= STRUCTURED_DATA_MARKUP_TEC.ordinal();
    }

    /** @return the HTML tag a keyword factor counts the target keywords in, or null for another factor */
    public static HTMLTag getHtmlTag(PageAuditFactorType type) {
        switch (type) {
            case KEYWORDS_IN_TITLE:
                return HTMLTag.TITLE;
            case KEYWORDS_IN_META_DESCRIPTION:
                return HTMLTag.META_DESCRIPTION;
            case KEYWORDS_IN_META_KWS:
                return HTMLTag.META_KEYWORDS;
            case KEYWORDS_IN_BODY:
                return HTMLTag.BODY;
            case KEYWORDS_IN_H1:
                return HTMLTag.H1;
            case KEYWORDS_IN_H2H6:
                return HTMLTag.H2H6;
            case KEYWORDS_IN_BOLD:
                return HTMLTag.BOLD;
            case KEYWORDS_IN_ITALIC:
                return HTMLTag.ITALIC;
            case KEYWORDS_IN_LINK_ANCHORS:
                return HTMLTag.LINK;
            case KEYWORDS_IN_ALT_TEXT:
                return HTMLTag.IMAGE;
            default:
                return null;
        }
    }

    /** @return the group the factor is shown in */
    public PageAuditFactorCategory getFactorCategory() {
        switch (this) {
            case KEYWORDS_IN_TITLE:
            case TITLE_LENGTH:
            case DUPLICATE_TITLE_TAG:
                return PageAuditFactorCategory.TITLE;
            case KEYWORDS_IN_META_DESCRIPTION:
            case KEYWORDS_IN_META_KWS:
            case META_DESCRIPTION_LENGTH:
            case DUPLICATE_META_DESCRIPTION_TAG:
                return PageAuditFactorCategory.META;
            case OPEN_GRAPH:
            case STRUCTURED_DATA_MARKUP_TEC:
                return PageAuditFactorCategory.OPEN_GRAPH_AND_STRUCTURED_DATA_MARKUP;
            case PAGE_STATUS_CODE:
            case PAGE_RESTRICTED_FROM_INDEXING:
            case RESOURCES_RESTRICTED_FROM_INDEXING:
            case PAGE_USES_REL_CANONICAL:
            case DUPLICATE_REL_CANONICAL_CODE:
                return PageAuditFactorCategory.PAGE_AVAILABILITY;
            case URL_LENGTH:
            case DYNAMIC_URL:
                return PageAuditFactorCategory.URL;
            case BROKEN_LINKS:
            case DOFOLLOW_EXT_LINKS_OM_PAGE:
            case NUMBER_OF_LINKS_ON_PAGE:
                return PageAuditFactorCategory.LINKS;
            case BROKEN_RESOURCES:
            case EMPTY_ALT_TEXT:
                return PageAuditFactorCategory.IMAGES;
            case MOBILE_FRIENDLY:
            case GOOGLE_PAGE_SPEED_DESKTOP:
            case GOOGLE_PAGE_SPEED_MOBILE:
                return PageAuditFactorCategory.MOBILE_FRIENDLINESS_AND_PAGE_SPEED;
            default:
                return isOnePage(this) ? PageAuditFactorCategory.BODY : PageAuditFactorCategory.ENCODING_TECHNICAL_FACTORS;
        }
    }

    /** @return whether this edition audits the factor */
    public boolean isSupported() {
        return true;
    }

    /** @return the factors of a section, in their order */
    public static java.util.List<PageAuditFactorType> group(PageAuditFactorSection section) {
        java.util.List<PageAuditFactorType> result = new java.util.ArrayList<>();
        for (PageAuditFactorType type : values()) {
            if (type.getFactorCategory().getFactorSection() == section) {
                result.add(type);
            }
        }
        return result;
    }

    /** @return the factors of a section by their category, in their order */
    public static java.util.Map<PageAuditFactorCategory, java.util.List<PageAuditFactorType>> groupMap(PageAuditFactorSection section) {
        java.util.Map<PageAuditFactorCategory, java.util.List<PageAuditFactorType>> result = new java.util.LinkedHashMap<>();
        for (PageAuditFactorType type : group(section)) {
            result.computeIfAbsent(type.getFactorCategory(), category -> new java.util.ArrayList<>()).add(type);
        }
        return result;
    }

    /** @return all factors by their category, in their order */
    public static java.util.Map<PageAuditFactorCategory, java.util.List<PageAuditFactorType>> groupMap() {
        java.util.Map<PageAuditFactorCategory, java.util.List<PageAuditFactorType>> result = new java.util.LinkedHashMap<>();
        for (PageAuditFactorSection section : PageAuditFactorSection.values()) {
            result.putAll(groupMap(section));
        }
        return result;
    }

    /** @return the keyword factor that counts the target keywords in the tag, or null for a tag no factor counts in */
    public static PageAuditFactorType getPageAuditFactorType(HTMLTag tag) {
        for (PageAuditFactorType type : values()) {
            if (tag != null && getHtmlTag(type) == tag) {
                return type;
            }
        }
        return null;
    }
}

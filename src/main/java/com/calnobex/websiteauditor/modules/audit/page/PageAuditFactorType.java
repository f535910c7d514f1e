package com.calnobex.websiteauditor.modules.audit.page;

import com.calnobex.commons.application.modules.audit.page.onpage.OnPageAuditFactoryType;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.htmlparser.data.HTMLTag;
import com.calnobex.websiteauditor.modules.audit.page.technical.TechnicalPageAuditFactorType;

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

    /** @return the localization key of the name of the page part (tag) a keyword factor shows */
    public String getDetailKey() {
        return "PageAuditFactorType." + name() + ".detail";
    }

    /** @return whether the factor is judged on the page alone (its keywords and words), not on its technical data */
    public static boolean isOnePage(PageAuditFactorType type) {
        return type.getPageAuditFactorType() instanceof OnPageAuditFactoryType;
    }

    /** @return whether the factor is judged on the page's technical data */
    public static boolean isTechnical(PageAuditFactorType type) {
        return type.getPageAuditFactorType() instanceof TechnicalPageAuditFactorType;
    }

    /** @return the on-page (OnPageAuditFactoryType) or technical (TechnicalPageAuditFactorType) factor that works out this factor */
    public Enum<?> getPageAuditFactorType() {
        switch (this) {
            case GOOGLE_PAGE_SPEED_DESKTOP:
                return TechnicalPageAuditFactorType.PAGE_SPEED_DESKTOP;
            case GOOGLE_PAGE_SPEED_MOBILE:
                return TechnicalPageAuditFactorType.PAGE_SPEED_MOBILE;
            case EMPTY_ALT_TEXT:
                return OnPageAuditFactoryType.EMPTY_ALT_TEXT;
            default:
                return ordinal() <= STRUCTURED_DATA_MARKUP_TEC.ordinal()
                        ? OnPageAuditFactoryType.valueOf(name()) : TechnicalPageAuditFactorType.valueOf(name());
        }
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

    /** @return the page data (factor) that re-checking this page factor updates */
    public SearchEngineFactorType<? extends Comparable> getDependFactorType() {
        switch (this) {
            case PAGE_STATUS_CODE:
                return SearchEngineFactorsList.HTTP_RESPONSE_CODE_FACTOR_TYPE;
            case BROKEN_LINKS:
            case BROKEN_RESOURCES:
                return SearchEngineFactorsList.HTTP_RESPONSE_CODE_SUB_LINKS_TYPE;
            case PAGE_RESTRICTED_FROM_INDEXING:
            case RESOURCES_RESTRICTED_FROM_INDEXING:
                return SearchEngineFactorsList.ROBOTS_FACTOR_TYPE;
            case NUMBER_OF_LINKS_ON_PAGE:
                return SearchEngineFactorsList.TOTAL_LINKS_FACTOR_TYPE;
            case DOFOLLOW_EXT_LINKS_OM_PAGE:
                return SearchEngineFactorsList.EXTERNAL_LINKS_FACTOR_TYPE;
            case LOCALIZATION:
                return SearchEngineFactorsList.HREFLANG_FACTOR_TYPE;
            case W3C_HTML_ERRORS_WARNINGS:
                return SearchEngineFactorsList.VALIDATOR_W3_ORG_FACTOR_TYPE;
            case W3C_CSS_ERRORS_WARNINGS:
                return SearchEngineFactorsList.VALIDATOR_CSS_W3_ORG_FACTOR_TYPE;
            case MOBILE_FRIENDLY:
                return SearchEngineFactorsList.MOBILE_FRIENDLY;
            case GOOGLE_PAGE_SPEED_DESKTOP:
                return SearchEngineFactorsList.GOOGLE_PAGE_SPEED_DESKTOP;
            case GOOGLE_PAGE_SPEED_MOBILE:
                return SearchEngineFactorsList.GOOGLE_PAGE_SPEED_MOBILE;
            default:
                return SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE;
        }
    }

    /** @return whether this edition audits the factor */
    /** @return the collected factors that some page audit factor is worked out from */
    public static java.util.Set<SearchEngineFactorType<? extends Comparable>> getDependentFactorTypes() {
        java.util.Set<SearchEngineFactorType<? extends Comparable>> types = new java.util.LinkedHashSet<>();
        for (PageAuditFactorType type : values()) {
            if (type.getDependFactorType() != null) {
                types.add(type.getDependFactorType());
            }
        }
        return types;
    }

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

    /** @return whether the competitors' view shows the factor's tag text with the keyword marked (not for the whole body) */
    public static boolean isShowDetails(PageAuditFactorType type) {
        HTMLTag tag = getHtmlTag(type);
        return tag != null && tag != HTMLTag.BODY;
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

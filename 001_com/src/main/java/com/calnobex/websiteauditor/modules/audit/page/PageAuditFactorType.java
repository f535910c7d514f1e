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
}

package com.calnobex.commons.application.modules.audit.page.onpage;

/** The on-page factors of the page audit: judged on the page's HTML, its target keywords and its competitors. */
public enum OnPageAuditFactoryType {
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
    EMPTY_ALT_TEXT
}

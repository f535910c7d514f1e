package com.calnobex.sitescan.modules.pagestab.details.data.table;

/** The ids (names) of the columns of the page details tables. */
public enum DetailsColumnName {
    RECOURSE_URL,
    ADDITIONAL_EXPORT_URL,
    IMAGE_URL,
    ANCHOR_TEXT,
    STATUS_CODE,
    CONTENT_TYPE,
    TAG,
    FOLLOW,
    ROBOTS_INSTRUCTION,
    FOUND_IN,
    SIZE,
    LAST_MODIFIED,
    SERVER_RESPONSE_TIME,
    BLOCKED_MIXED_CONTENT_TYPE
}

package com.calnobex.commons.application.modules.license.analytics;

/** The place a buy link was opened from; it goes into the link's utm_term. */
public enum UtmTerm {
    EXPORT_PAGE_DRAFT,
    CUSTOM_SEARCH,
    DOWNLOAD_VISUALIZATION,
    UNLOCK_PAGES,
    EXPORT_CHANGELIST
}

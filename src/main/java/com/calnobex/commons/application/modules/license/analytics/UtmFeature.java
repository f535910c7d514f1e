package com.calnobex.commons.application.modules.license.analytics;

/** The feature a buy link was opened from; it goes into the link's utm_content. */
public enum UtmFeature {
    EXPORT_PAGE_DRAFT,
    CUSTOM_SEARCH,
    DOWNLOAD_VISUALIZATION,
    UNLOCK_PAGES,
    EXPORT_CHANGELIST
}

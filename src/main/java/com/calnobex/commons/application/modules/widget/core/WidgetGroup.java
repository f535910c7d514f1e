package com.calnobex.commons.application.modules.widget.core;

/** The groups report widgets are offered in. */
public enum WidgetGroup {
    COMMON,
    SITE_AUDIT,
    PAGES_N_RESOURCES,
    DOMAIN_FACTORS,
    PAGE_AUDIT,
    CONTENT
}

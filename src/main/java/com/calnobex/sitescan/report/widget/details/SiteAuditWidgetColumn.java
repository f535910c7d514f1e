/*
 * Lists the column identifiers of the site audit details widget's tables. The enum implements the
 * shared WidgetColumn interface, so widget settings can refer to these constants wherever a column
 * is named.
 */
package com.calnobex.sitescan.report.widget.details;

import com.calnobex.commons.application.modules.widget.settings.WidgetColumn;

/** The columns of the site audit details widget's tables. */
public enum SiteAuditWidgetColumn implements WidgetColumn {
    PAGE,
    PAGE_URL,
    URL,
    ANCHOR,
    SOURCE,
    HTTP_STATUS_CODE,
    HTTP_STATUS_CODE_FOR_ANCHOR,
    FOUND_ON_PAGES,
    INT_LINKS_TO_PAGE,
    IMAGE_ELEMENTS_COUNT,
    HREFLANG,
    HREFLANG_ISSUES,
    HREFLANG_VALUES,
    HREFLANG_URL,
    HREFLANG_PAGE,
    HREFLANG_PAGES,
    POTENTIAL_SAVINGS_TIME,
    POTENTIAL_SAVINGS_SIZE,
    DOM_ELEMENTS,
    DURATION,
    CPU_TIME,
    SCRIPT_EVAL,
    SCRIPT_PARSE,
    CRUX_CORE_WEB_VITALS,
    CRUX_LARGEST_CONTENTFUL_PAINT,
    CRUX_FIRST_INPUT_DELAY,
    CRUX_CUMULATIVE_LAYOUT_SHIFT
}

package com.calnobex.websiteauditor.report.util.details.pagespeed;

import com.calnobex.commons.application.modules.widget.settings.WidgetColumn;

/** The columns of the page speed audit items' tables in a page report. */
public enum PageSpeedColumn implements WidgetColumn {
    URL,
    TOTAL_BYTES,
    WASTED_BYTES,
    WASTED_TIMES,
    CACHE_LIFETIME,
    CATEGORY,
    TIME_SPEND,
    SCRIPT_EVAL,
    SCRIPT_PARSE
}

package com.calnobex.websiteauditor.report.util.details.pagespeed;

import com.calnobex.commons.application.modules.widget.settings.WidgetColumn;

/** The columns of a page speed parameter's details table in a page report. */
public enum PageSpeedParamColumn implements WidgetColumn {
    URL,
    DURATION,
    POTENTIAL_SAVINGS_TIME,
    POTENTIAL_SAVINGS_SIZE,
    POTENTIAL_SAVINGS_PERCENT,
    CPU_TIME,
    CACHE_LIFETIME,
    CACHE_HIT_PROBABILITY,
    TOTAL_BYTES,
    CATEGORY,
    SOURCE,
    SCRIPT_EVAL,
    SCRIPT_PARSE
}

package com.calnobex.sitescan.modules.pagestab.view.pagespeed;

/** The identifiers of the page speed columns. */
public enum PageSpeedColumnKey {
    CORE_WEB_VITALS,
    CRUX_LARGEST_CONTENTFUL_PAINT,
    CRUX_FIRST_INPUT_DELAY,
    CRUX_CUMULATIVE_LAYOUT_SHIFT;

    public String getId() {
        return "pageSpeed." + name();
    }
}

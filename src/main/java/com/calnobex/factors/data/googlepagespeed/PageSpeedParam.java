package com.calnobex.factors.data.googlepagespeed;

/**
 * The page speed parameters of the older page speed factor, each measured with a score and a value of
 * its own kind.
 */
public enum PageSpeedParam {
    RENDER_BLOCKING_RESOURCES,
    USES_REL_PRECONNECT,
    REDIRECTS,
    USES_RESPONSIVE_IMAGES,
    OFFSCREEN_IMAGES,
    UNMINIFIED_CSS,
    UNMINIFIED_JAVASCRIPT,
    USES_OPTIMIZED_IMAGES,
    USES_WEBP_IMAGES,
    USES_TEXT_COMPRESSION,
    EFFICIENT_ANIMATED_CONTENT,
    UNUSED_CSS_RULES,
    TIME_TO_FIRST_BYTE,
    USES_REL_PRELOAD,
    TOTAL_BYTE_WEIGHT,
    USES_LONG_CACHE_TTL,
    DOM_SIZE,
    BOOTUP_TIME,
    MAINTHREAD_WORK_BREAKDOWN,
    FONT_DISPLAY
}

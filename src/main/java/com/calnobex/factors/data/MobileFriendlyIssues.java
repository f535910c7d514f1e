package com.calnobex.factors.data;

/** The kinds of problem a mobile-friendliness check reports for a page. */
public enum MobileFriendlyIssues {
    USES_INCOMPATIBLE_PLUGINS,
    CONFIGURE_VIEWPORT,
    FIXED_WIDTH_VIEWPORT,
    SIZE_CONTENT_TO_VIEWPORT,
    USE_LEGIBLE_FONT_SIZES,
    TAP_TARGETS_TOO_CLOSE
}

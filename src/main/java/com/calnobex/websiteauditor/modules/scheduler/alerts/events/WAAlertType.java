package com.calnobex.websiteauditor.modules.scheduler.alerts.events;

/** What a scheduled rebuild alerts of: site audit factors that got errors, or that got warnings. */
public enum WAAlertType {
    REBUILD_FACTORS_ERROR,
    REBUILD_FACTORS_WARNINGS;

    private static String cachedValue = "";

    public static String getCachedValue() {
        return cachedValue;
    }

    public static void setCachedValue(String value) {
        cachedValue = value;
    }
}

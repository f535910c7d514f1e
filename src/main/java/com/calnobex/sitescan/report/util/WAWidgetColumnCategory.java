package com.calnobex.sitescan.report.util;

/** The groups the columns of the report's pages and resources tables are offered in: the keys of the groups' names. */
public class WAWidgetColumnCategory {
    private static String[] keys;

    public static void setKeys(String[] keys) {
        WAWidgetColumnCategory.keys = keys;
    }

    public static String[] getKeys() {
        return keys;
    }
}

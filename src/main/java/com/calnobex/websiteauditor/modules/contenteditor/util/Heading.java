package com.calnobex.websiteauditor.modules.contenteditor.util;

/** The block formats of the document editor: a paragraph or a heading of level 1 to 6. */
public enum Heading {
    P,
    H1,
    H2,
    H3,
    H4,
    H5,
    H6;

    private static boolean flowEnabled = true;

    public static boolean isFlowEnabled() {
        return flowEnabled;
    }

    public static void setFlowEnabled(boolean enabled) {
        flowEnabled = enabled;
    }
}

package com.calnobex.commons.util;

/** Helpers for "data:" links (content inlined in the link itself). */
public final class DataUtil {
    private static final String DATA_PREFIX = "data:";
    private static final int SHORT_LINK_LENGTH = 1024;

    private DataUtil() {
    }

    public static boolean isDataLink(String link) {
        return link != null && link.regionMatches(true, 0, DATA_PREFIX, 0, DATA_PREFIX.length());
    }

    /** A data link is cut to a readable length; any other link is kept whole. */
    public static String shortLink(String link) {
        return isDataLink(link) ? StringUtil.CutUtil.shorterAndDotted(link, SHORT_LINK_LENGTH) : link;
    }
}

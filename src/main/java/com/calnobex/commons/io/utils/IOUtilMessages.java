/*
 * Holds shared localizable string keys for yes/no values and the page-reading status. The class
 * only holds constants and is never instantiated.
 */
package com.calnobex.commons.io.utils;

import com.calnobex.commons.localization.stringkey.StringKey;

/** Texts of page reading and of yes/no values. */
public final class IOUtilMessages {
    public static final StringKey YES_STRING = new StringKey("Yes");
    public static final StringKey NO_STRING = new StringKey("No");
    public static final StringKey READING_PAGE = new StringKey("Reading page");

    private IOUtilMessages() {
    }
}

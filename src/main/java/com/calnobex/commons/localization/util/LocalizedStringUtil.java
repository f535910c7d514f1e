package com.calnobex.commons.localization.util;

import com.calnobex.commons.localization.stringkey.StringKey;

import java.text.DateFormat;
import java.util.Date;

/**
 * The texts shown in place of a value that is missing, and the date format of the program.
 */
public final class LocalizedStringUtil {

    public static final StringKey NA_STRING = new StringKey("n/a");
    public static final StringKey NOT_YET_CHECKED = new StringKey("Not yet checked");
    public static final StringKey NOT_FOUND_STRING = new StringKey("Not found");
    public static final StringKey TITLE_NOT_FOUND_STRING = new StringKey("Title not found");
    public static final StringKey UNKNOWN = new StringKey("Unknown");

    private LocalizedStringUtil() {
    }

    public static String getShortDate(Date date) {
        return date == null ? "" : DateFormat.getDateInstance(DateFormat.SHORT).format(date);
    }
}

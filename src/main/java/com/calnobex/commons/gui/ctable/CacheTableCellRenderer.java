package com.calnobex.commons.gui.ctable;

import com.calnobex.commons.gui.util.DateFormatGetter;
import com.calnobex.commons.localization.util.LocalizedStringUtil;

import java.util.Date;

/** The text of a search engine's cache date: the date, or n/a where the page is not cached. */
public class CacheTableCellRenderer {

    public static String format(Long date) {
        return date == null || date.longValue() <= 0
                ? LocalizedStringUtil.NA_STRING.getString() : DateFormatGetter.DATE_FORMAT.format(new Date(date.longValue()));
    }
}

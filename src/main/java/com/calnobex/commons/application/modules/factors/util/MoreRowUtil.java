package com.calnobex.commons.application.modules.factors.util;

import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.localization.stringkey.StringKey;

/** The "and N more" row that ends a table cut to its limit. */
public final class MoreRowUtil {

    private MoreRowUtil() {
    }

    /** The application key of the row's text; the table fills in how many rows were left out. */
    public static StringKey getMoreAppKey(ReportWidgetLocalizer localizer, String key) {
        return localizer.createAppStringKey(key);
    }
}

package com.calnobex.commons.application.modules.widget.util;

import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/** Writes a time in milliseconds: as milliseconds below a second, else as seconds with up to two decimals. */
public final class TimeIntervalFormatUtil {

    private TimeIntervalFormatUtil() {
    }

    public static String format(DataFormatter formatter, ReportWidgetLocalizer localizer, long millis) {
        if (Math.abs(millis) < 1000) {
            return formatter.format(millis) + " ms";
        }
        return formatter.format(millis / 1000.0, new DecimalFormat("#,##0.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH))) + " s";
    }
}

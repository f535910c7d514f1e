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

    /** Writes a time in milliseconds: as milliseconds below a second, else as seconds with the given number of decimals. */
    public static String format(long millis, int decimals) {
        if (Math.abs(millis) < 1000) {
            return millis + " ms";
        }
        StringBuilder pattern = new StringBuilder("#,##0");
        for (int i = 0; i < decimals; i++) {
            pattern.append(i == 0 ? ".#" : "#");
        }
        return new DecimalFormat(pattern.toString(), DecimalFormatSymbols.getInstance(Locale.ENGLISH)).format(millis / 1000.0) + " s";
    }

    /** Writes a time in milliseconds with its unit: milliseconds below a second, else seconds with up to two decimals. */
    public static String formatWithPostfix(long millis) {
        return format(millis, 2);
    }

    public static String format(DataFormatter formatter, ReportWidgetLocalizer localizer, long millis) {
        if (Math.abs(millis) < 1000) {
            return formatter.format(millis) + " ms";
        }
        return formatter.format(millis / 1000.0, new DecimalFormat("#,##0.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH))) + " s";
    }
}

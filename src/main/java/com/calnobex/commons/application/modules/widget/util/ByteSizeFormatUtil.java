package com.calnobex.commons.application.modules.widget.util;

import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/** Writes a size in bytes in the largest unit it reaches (B, KB, MB, GB), with up to one decimal. */
public final class ByteSizeFormatUtil {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    private ByteSizeFormatUtil() {
    }

    public static String format(DataFormatter formatter, ReportWidgetLocalizer localizer, long bytes) {
        return format(formatter, bytes, UNITS);
    }

    /** Writes the size in the given units (bytes, then each 1024 times larger). */
    public static String format(DataFormatter formatter, long bytes, String[] units) {
        double value = bytes;
        int unit = 0;
        while (Math.abs(value) >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return formatter.format(value, new DecimalFormat("#,##0.#", DecimalFormatSymbols.getInstance(Locale.ENGLISH))) + " " + units[unit];
    }
}

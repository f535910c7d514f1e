package com.calnobex.commons.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * The number formats the program shows values in.
 */
public final class FormatUtil {

    /** A share as a percentage with one decimal, the decimal mark a dot: 0.853 shows as 85.3%. */
    public static final DecimalFormat NUMBER_PERCENT_0_0_DOT_FORMAT = new DecimalFormat("0.0%", DecimalFormatSymbols.getInstance(Locale.US));

    /** A number with three decimals, the decimal mark a dot: 0.12345 shows as 0.123. */
    public static final DecimalFormat NUMBER_0_000_FORMAT = new DecimalFormat("0.000", DecimalFormatSymbols.getInstance(Locale.US));

    private FormatUtil() {
    }
}

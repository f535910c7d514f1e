package com.calnobex.commons.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * The number formats the program shows values in.
 */
public final class FormatUtil {

    /** A value already in percent (0 to 100, as rates and scores are) with one decimal, the mark a dot: 85.34 shows as 85.3%. */
    public static final DecimalFormat NUMBER_PERCENT_0_0_DOT_FORMAT = new DecimalFormat("0.0'%'", DecimalFormatSymbols.getInstance(Locale.US));

    /** A number with three decimals, the decimal mark a dot: 0.12345 shows as 0.123. */
    public static final DecimalFormat NUMBER_0_00_FORMAT = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));

    public static final DecimalFormat NUMBER_0_000_FORMAT = new DecimalFormat("0.000", DecimalFormatSymbols.getInstance(Locale.US));

    /** A number with one decimal, the decimal mark a dot: 85.34 shows as 85.3. */
    public static final DecimalFormat NUMBER_BIG_INT_FORMAT_US = new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.US));

    public static final DecimalFormat NUMBER_0_0_FORMAT = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));

    /** A number with an optional decimal: 85.34 shows as 85.3, 85 as 85. */
    public static final DecimalFormat NUMBER_0_OPTIONAL_FORMAT = new DecimalFormat("0.#", DecimalFormatSymbols.getInstance(Locale.US));

    /** A value already in percent (0 to 100) with an optional decimal: 85.34 shows as 85.3%, 85 as 85%. */
    public static final DecimalFormat NUMBER_PERCENT_0_OPTIONAL_FORMAT = new DecimalFormat("0.#'%'", DecimalFormatSymbols.getInstance(Locale.US));

    /** A number that is already a percentage (0-100), with up to two decimals and a percent sign: 85.25 shows as 85.25%. */
    public static final DecimalFormat NUMBER_PERCENT_FORMAT = new DecimalFormat("0.##'%'", DecimalFormatSymbols.getInstance(Locale.US));
    /** A share already given in percent (45.3 for 45.3%), with two decimals. */
    public static final DecimalFormat NUMBER_PERCENT_0_00_FORMAT_US = new DecimalFormat("0.00'%'", DecimalFormatSymbols.getInstance(Locale.US));

    private FormatUtil() {
    }
}

/*
 * Formats counts and percentages for the keyword map, returning the localized NA_STRING text
 * instead of a number for null or negative input.
 */
package com.calnobex.websiteauditor.modules.keywordmap.util;

import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.commons.util.FormatUtil;

import java.text.DecimalFormat;

public class KeywordMapNumberFormatUtil {
    private static final DecimalFormat percentFormat = FormatUtil.NUMBER_PERCENT_0_OPTIONAL_FORMAT;
    /**
     * Created in the static block below and shared by the short and full long formatters.
     */
    private static final DecimalFormat decimalFormat;
    static
    {
        String str = "";
        decimalFormat = new DecimalFormat(str);
    }

    public static String formatShortNumber(Long number) {
        if (number == null) {
            return LocalizedStringUtil.NA_STRING.getString();
        }
        return formatShortLong(number);
    }

    /**
     * The Integer is unboxed and widened to long, so both overloads share formatFullLong's
     * negative check.
     */
    public static String formatFullNumber(Integer number) {
        if (number == null) {
            return LocalizedStringUtil.NA_STRING.getString();
        }
        return formatFullLong(number);
    }

    public static String formatFullNumber(Long number) {
        if (number == null) {
            return LocalizedStringUtil.NA_STRING.getString();
        }
        return formatFullLong(number);
    }

    public static String formatPercent(Double number) {
        // Zero passes through; only values below zero fall back to NA_STRING.
        if (number == null || number < 0) {
            return LocalizedStringUtil.NA_STRING.getString();
        }
        return percentFormat.format(number);
    }

    public static String formatPercent(Float number) {
        if (number == null || number < 0) {
            return LocalizedStringUtil.NA_STRING.getString();
        }
        return percentFormat.format(number);
    }

    /**
     * Picks a scale by magnitude: below 1000 the digits are returned as is; otherwise the value is
     * divided by 1000, 1e6, 1e9 or 1e12 and formatted with decimalFormat, so 1500 becomes 1.5 and
     * 2500000 becomes 2.5 before formatting.
     */
    public static String formatShortLong(long number) {
        if (number < 0) {
            return LocalizedStringUtil.NA_STRING.getString();
        }
        if (number < 1000) {
            return String.valueOf(number);
        } else if (number < 1000000) {
            return decimalFormat.format(number / 1000.0) + "";
        } else if (number < 1000000000) {
            return decimalFormat.format(number / 1000000.0) + "";
        } else if (number < 1000000000000L) {
            return decimalFormat.format(number / 1000000000.0) + "";
        } else {
            return decimalFormat.format(number / 1000000000000.0) + "";
        }
    }

    public static String formatFullLong(long number) {
        if (number < 0) return LocalizedStringUtil.NA_STRING.getString();
        return decimalFormat.format(number);
    }
}

/*
 * Builds the text of an age from localized years, months and days parts, leaving out any part that
 * is zero.
 */
package com.calnobex.commons.gui.locale;

import com.calnobex.commons.data.Age;
import com.calnobex.commons.localization.stringkey.StringKey;

/** The text of an age, such as "1 years 2 months 3 days". */
public final class LocalizedAgeUtil {

    private static final StringKey YEARS = new StringKey("{0} years");
    private static final StringKey MONTHS = new StringKey("{0} months");
    private static final StringKey DAYS = new StringKey("{0} days");

    private LocalizedAgeUtil() {
    }

    public static String toString(Age age, String languageId) {
        StringBuilder text = new StringBuilder();
        if (age.getYears() > 0) {
            text.append(YEARS.getString(age.getYears())).append(' ');
        }
        if (age.getMonths() > 0) {
            text.append(MONTHS.getString(age.getMonths())).append(' ');
        }
        // Days are also written when nothing comes before them, so an all-zero age still gives the
        // days text for 0. An age of 1 year, 0 months and 0 days gives only the years part.
        if (age.getDays() > 0 || text.length() == 0) {
            text.append(DAYS.getString(age.getDays()));
        }
        return text.toString().trim();
    }
}

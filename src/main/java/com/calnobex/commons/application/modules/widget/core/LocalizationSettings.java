/*
 * Holds the language, date pattern, time zone id, decimal separator and number of fraction digits
 * a report is made with. It has no setters, so the values are fixed once the object is built.
 */
package com.calnobex.commons.application.modules.widget.core;

import com.calnobex.commons.modules.widget.ILocalizationSettings;

/** The language, date format, time zone and number format a report is made in. */
public class LocalizationSettings implements ILocalizationSettings, java.io.Serializable {
    private String languageId;
    private String dateFormat;
    private String timeZoneId;
    private char decimalSeparator;
    private int fractionDigits;

    public LocalizationSettings() {
        // Defaults: English, dates as year-month-day, a null time zone id, '.' as the decimal
        // separator and two fraction digits.
        this("en", "yyyy-MM-dd", null, '.', 2);
    }

    public LocalizationSettings(String languageId, String dateFormat, String timeZoneId, char decimalSeparator, int fractionDigits) {
        this.languageId = languageId;
        this.dateFormat = dateFormat;
        this.timeZoneId = timeZoneId;
        this.decimalSeparator = decimalSeparator;
        this.fractionDigits = fractionDigits;
    }

    @Override
    public String getLanguageId() {
        return languageId;
    }

    @Override
    public String getDateFormat() {
        return dateFormat;
    }

    @Override
    public String getTimeZoneId() {
        // Null under the default constructor, so callers must handle a missing time zone.
        return timeZoneId;
    }

    @Override
    public char getDecimalSeparator() {
        return decimalSeparator;
    }

    @Override
    public int getFractionDigits() {
        return fractionDigits;
    }
}

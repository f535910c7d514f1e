package com.calnobex.commons.modules.widget;

/** How a report's widgets write texts, dates and numbers. */
public interface ILocalizationSettings {

    String getLanguageId();

    String getDateFormat();

    String getTimeZoneId();

    char getDecimalSeparator();

    int getFractionDigits();
}

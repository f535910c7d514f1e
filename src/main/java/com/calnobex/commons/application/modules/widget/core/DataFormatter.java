package com.calnobex.commons.application.modules.widget.core;

import com.calnobex.commons.application.util.settings.LicenseType;

import java.text.NumberFormat;
import java.util.Locale;

/** Writes the values of report widgets (numbers, missing values, errors) as HTML text. */
public class DataFormatter {
    private final ReportWidgetLocalizer localizer;

    public DataFormatter(ReportWidgetLocalizer localizer) {
        this.localizer = localizer;
    }

    public ReportWidgetLocalizer getLocalizer() {
        return localizer;
    }

    /** The number with its thousands grouped. */
    public String format(Number value) {
        return format(value, NumberFormat.getNumberInstance(Locale.ENGLISH));
    }

    public String format(Number value, NumberFormat format) {
        return value == null ? getHtmlNoData() : format.format(value);
    }

    /** The text for a value that does not apply. */
    public String getHtmlNA() {
        return span("na", localizer.getNA());
    }

    /** The text for a value the edition's licence does not show (the operation that unlocks it). */
    public String getHtmlNaForLicense(LicenseType.Operation operation) {
        return span("na license", localizer.getNA());
    }

    /** The text for a value that is missing. */
    public String getHtmlNoData() {
        return span("nodata", localizer.getNoData());
    }

    /** The text for a value that was looked for on the page and is not there (a missing tag). */
    public String getHtmlNoFound() {
        return span("notfound", localizer.getCommonString("Not found"));
    }

    /** An error message shown in place of a value. */
    public String getHtmlError(Object error) {
        return span("error", error == null ? null : error.toString());
    }

    private static String span(String styleClass, String text) {
        return "<span class=\"" + styleClass + "\">" + escape(text) + "</span>";
    }

    /** One element of an HTML list. */
    public String formatListElement(String element) {
        return "<li>" + element + "</li>";
    }

    /** The text with the characters that HTML gives a meaning to written as entities. */
    public static String escape(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder escaped = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            switch (c) {
                case '<':
                    escaped.append("&lt;");
                    break;
                case '>':
                    escaped.append("&gt;");
                    break;
                case '&':
                    escaped.append("&amp;");
                    break;
                case '"':
                    escaped.append("&quot;");
                    break;
                default:
                    escaped.append(c);
            }
        }
        return escaped.toString();
    }
}

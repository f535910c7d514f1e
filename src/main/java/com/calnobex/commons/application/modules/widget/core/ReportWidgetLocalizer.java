package com.calnobex.commons.application.modules.widget.core;

import com.calnobex.commons.localization.stringkey.StringKey;

/** The texts of report widgets, in the language the report is made in. */
public interface ReportWidgetLocalizer {

    /** The text of one of the application's keys. */
    String getAppString(String key);

    StringKey createAppStringKey(String key);

    /** The text of a key that all applications' widgets share. */
    String getCommonString(String key);

    /** The text of a key, with its {0}, {1}... arguments filled in. */
    String getString(String key, Object... arguments);

    StringKey createStringKey(String key, Object... arguments);

    /** The text shown where there is no data. */
    String getNoData();

    /** The text shown where a value does not apply. */
    String getNA();
}

package com.calnobex.commons.application.util.preparedreport;

import java.util.Map;

/** Collects the labels of a prepared report in the program's language, by the names of the data they label. */
public interface ReportLocalizedDataCollector {
    Map<String, String> collect();
}

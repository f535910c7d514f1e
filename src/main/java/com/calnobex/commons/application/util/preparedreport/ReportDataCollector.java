package com.calnobex.commons.application.util.preparedreport;

import java.util.Map;

/** Collects the data a prepared report shows: named values (texts, numbers, lists), in the order shown. */
public interface ReportDataCollector {
    Map<String, Object> collect() throws Exception;
}

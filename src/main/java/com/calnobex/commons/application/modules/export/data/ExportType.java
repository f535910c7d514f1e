package com.calnobex.commons.application.modules.export.data;

/** The kinds of file that project data is exported to. */
public enum ExportType {
    CSV,
    HTML,
    SQL
}

package com.calnobex.commons.application.modules.export.data.providers;

import com.calnobex.commons.application.modules.export.data.Exporter;

import java.util.List;

/**
 * A place from which project data can be exported: its exporter and the records of each scope
 * (those selected, those in the table shown, all in the project).
 */
public interface ExportSupportedInfoProvider<T> {

    Exporter<T> getExporter();

    List<T> getSelectedRecords(boolean isEncoded);

    List<T> getAllInTable(boolean isEncoded);

    List<T> getAllInProject(boolean isEncoded);
}

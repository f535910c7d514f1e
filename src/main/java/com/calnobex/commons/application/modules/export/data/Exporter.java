package com.calnobex.commons.application.modules.export.data;

import com.calnobex.commons.application.service.ProjectService;

import java.util.List;

/** Turns a project's records into the text of an export file. */
public abstract class Exporter<T> {

    /** The columns this exporter offers, of which a template picks some. */
    public abstract List<ExportColumn> getExportColumns(ExportSettings exportSettings);

    /** @return the export file's text for the records, with the columns the settings' template picks */
    public abstract String export(List<T> records, ExportSettings exportSettings, ProjectService projectService) throws Exception;
}

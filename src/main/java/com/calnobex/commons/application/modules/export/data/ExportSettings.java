package com.calnobex.commons.application.modules.export.data;

/** What one export is made with: the kind of file and the template that picks the columns. */
public class ExportSettings {

    private final ExportType exportType;
    private final ExportTemplate exportTemplate;

    public ExportSettings(ExportType exportType, ExportTemplate exportTemplate) {
        this.exportType = exportType;
        this.exportTemplate = exportTemplate;
    }

    public ExportType getExportType() {
        return exportType;
    }

    public ExportTemplate getExportTemplate() {
        return exportTemplate;
    }
}

/*
 * Holds the export template list given at construction and hands back that same instance on every
 * call.
 */
package com.calnobex.commons.application.service;

import com.calnobex.commons.application.modules.export.data.ExportTemplatesList;

public class ExportServiceImpl implements ExportService {

    /**
     * Shared with the caller, not copied, so the caller's later changes to the list are visible
     * here.
     */
    private final ExportTemplatesList exportTemplates;

    public ExportServiceImpl(ExportTemplatesList exportTemplates) {
        this.exportTemplates = exportTemplates;
    }

    @Override
    public ExportTemplatesList getExportTemplates() {
        return exportTemplates;
    }
}

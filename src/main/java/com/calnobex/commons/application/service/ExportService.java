package com.calnobex.commons.application.service;

import com.calnobex.commons.application.modules.export.data.ExportTemplatesList;

/**
 * The export templates the user has, to export project data through.
 */
public interface ExportService {

    ExportTemplatesList getExportTemplates();
}

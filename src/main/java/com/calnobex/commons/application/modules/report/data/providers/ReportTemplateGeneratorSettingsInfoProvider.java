package com.calnobex.commons.application.modules.report.data.providers;

import com.calnobex.commons.application.modules.report.data.ReportTemplateGeneratorSettings;

/** Gives the settings an add-template wizard collects the new template's parts into. */
public interface ReportTemplateGeneratorSettingsInfoProvider {
    ReportTemplateGeneratorSettings getReportTemplateGeneratorSettings();
}

/*
 * Fills a template list with the three default page reports (structure, optimization and
 * search-engine view), in that order. Each set of settings drives a new generator, and its
 * template text, under the title from the settings, becomes one ReportTemplate added to the list.
 */
package com.calnobex.websiteauditor.data;

import com.calnobex.commons.application.modules.report.data.ReportTemplate;
import com.calnobex.commons.application.modules.report.data.ReportTemplatesList;
import com.calnobex.commons.modules.dynatags.TagException;
import com.calnobex.websiteauditor.data.report.WebsiteAuditorNewReportTemplateGenerator;
import com.calnobex.websiteauditor.data.report.WebsiteAuditorReportTemplateGeneratorSettings;

public class DefaultPageReportTemplates {
    private DefaultPageReportTemplates() {}

    /**
     * Templates are added one at a time, so if a later generator throws TagException the earlier
     * templates stay in the list.
     */
    public static void createDefaultReportTemplates(ReportTemplatesList reportTemplatesList) throws TagException {
        addReportTemplate(reportTemplatesList, WebsiteAuditorReportTemplateGeneratorSettings.getPageStructureSettings());
        addReportTemplate(reportTemplatesList, WebsiteAuditorReportTemplateGeneratorSettings.getPageOptimizationSettings());
        addReportTemplate(reportTemplatesList, WebsiteAuditorReportTemplateGeneratorSettings.getSearchEngineViewSettings());
    }

    private static void addReportTemplate(ReportTemplatesList reportTemplatesList, WebsiteAuditorReportTemplateGeneratorSettings settings) throws TagException {
        WebsiteAuditorNewReportTemplateGenerator generator = new WebsiteAuditorNewReportTemplateGenerator(settings);
        reportTemplatesList.add(new ReportTemplate(reportTemplatesList, settings.getReportTitleText(), generator.getTemplate()));
    }
}

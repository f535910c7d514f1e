package com.calnobex.websiteauditor.controllers.template;

import com.calnobex.commons.application.controllers.ApplicationWizardDialogController;
import com.calnobex.commons.application.modules.report.controllers.ReportTemplatesPanelController;
import com.calnobex.commons.application.modules.report.data.providers.ReportTemplateGeneratorSettingsInfoProvider;
import com.calnobex.websiteauditor.data.report.WebsiteAuditorReportTemplateGeneratorSettings;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

/**
 * The wizard that adds a page report template, opened from the page reports' template list: the report type, its
 * pages, the colour scheme, the introduction and final texts (where those pages are ticked) and the title, collected
 * into the type's generator settings. Finished, it adds the settings' template to the list.
 */
public class PageAddReportTemplateWizardDialogController extends ApplicationWizardDialogController
        implements ReportTemplateGeneratorSettingsInfoProvider {

    private WebsiteAuditorReportTemplateGeneratorSettings reportTemplateGeneratorSettings;

    public PageAddReportTemplateWizardDialogController() {
        super(WAAddReportTemplateSelectReportTypeWizardPanelController.class, new WebsiteAuditorStringKey(""));
    }

    @Override
    public WebsiteAuditorReportTemplateGeneratorSettings getReportTemplateGeneratorSettings() {
        return reportTemplateGeneratorSettings;
    }

    public void setReportTemplateGeneratorSettings(WebsiteAuditorReportTemplateGeneratorSettings reportTemplateGeneratorSettings) {
        this.reportTemplateGeneratorSettings = reportTemplateGeneratorSettings;
    }

    @Override
    protected void collectData() throws Exception {
        getNotNullProvider(ReportTemplatesPanelController.class).addTemplate(reportTemplateGeneratorSettings.createWidgetReport());
    }
}

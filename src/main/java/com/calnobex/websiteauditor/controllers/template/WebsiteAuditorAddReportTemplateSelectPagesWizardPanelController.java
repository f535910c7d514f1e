package com.calnobex.websiteauditor.controllers.template;

import com.calnobex.commons.application.modules.report.data.providers.ReportTemplateGeneratorSettingsInfoProvider;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;

import java.util.Arrays;

/**
 * The add-template wizard's step after the report type: every page of the report, the optional introduction and
 * final pages with the elements, ticked or not, in the elements table; then the colour scheme.
 */
public class WebsiteAuditorAddReportTemplateSelectPagesWizardPanelController extends WAAddReportTemplateSelectElementsPagesWizardPanelController {

    @Override
    protected void refreshData() {
        getView(this).getTable().getCustomizibleTableModel().setData(Arrays.asList(getProvider(
                ReportTemplateGeneratorSettingsInfoProvider.class).getReportTemplateGeneratorSettings().getAllPageDescriptions()));
    }

    @Override
    public Class<? extends WizardPanelController> getNextController() {
        return WebsiteAuditorAddReportTemplateSelectColorSchemeWizardPanelController.class;
    }
}

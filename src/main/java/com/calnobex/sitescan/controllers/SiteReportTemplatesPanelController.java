/*
 * Supplies the report templates panel with two site-specific behaviours: the empty template it
 * inserts into a template list, and the wizard dialog opened when the user adds a template.
 */
package com.calnobex.sitescan.controllers;

import com.calnobex.commons.application.controllers.ApplicationWizardDialogController;
import com.calnobex.commons.modules.dynatags.TagException;
import com.calnobex.commons.application.modules.report.controllers.ReportTemplatesPanelController;
import com.calnobex.commons.application.modules.report.data.ReportTemplatesList;
import com.calnobex.commons.application.modules.report.util.ReportsCommonsStringKey;
import com.calnobex.sitescan.data.templates.DefaultReportTemplates;

public class SiteReportTemplatesPanelController extends ReportTemplatesPanelController {

    private static final String reportNameKey = "";

    @Override
    protected void addEmptyBlank(ReportTemplatesList list) throws TagException {
        // The blank template's name comes from getReportName, given the list and a localized key,
        // and DefaultReportTemplates then adds the empty template to that same list.
        DefaultReportTemplates.addEmptyReportTemplate(list, getReportName(list,new ReportsCommonsStringKey(reportNameKey)));
    }

    @Override
    public Class<? extends ApplicationWizardDialogController> getAddDialogController() {
        return SiteAddReportTemplateWizardDialogController.class;
    }
}

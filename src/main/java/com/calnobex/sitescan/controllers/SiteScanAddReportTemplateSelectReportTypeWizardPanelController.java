/*
 * Defines the wizard step where the user picks a report type for a new template. The step builds
 * and keeps its own view, takes its header text from a localized key, and always moves on to the
 * page-selection step. Its data-collection, refresh and init hooks do no work beyond the
 * dialog-controller cast in collectData.
 */
package com.calnobex.sitescan.controllers;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.WizardInfoHeaderViewStringKeySet;
import com.calnobex.sitescan.views.SiteScanAddReportTemplateSelectReportTypeWizardPanelView;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class SiteScanAddReportTemplateSelectReportTypeWizardPanelController extends WizardPanelController {
    private static final String headerKey = "";
    /**
     * The header key set is built from this controller and the localized header key, so the header
     * text follows the key's bundle entry.
     */
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        return new BundleWizardInfoHeaderViewStringKeySet(this, new WebsiteAuditorStringKey(headerKey));
    }

    @Override
    protected void collectData() {
        // The cast throws ClassCastException if this panel is hosted by any other kind of wizard
        // dialog.
        SiteAddReportTemplateWizardDialogController wizardDialogController = (SiteAddReportTemplateWizardDialogController) getWizardDialogController();
    }

    @Override
    public Class<? extends WizardPanelController> getNextController() {
        // The next step is fixed, so this step never branches on what the user picked.
        return SiteScanAddReportTemplateSelectPagesWizardPanelController.class;
    }

    /**
     * Assigned only in createView, so the field stays null until the wizard asks for the view.
     */
    private SiteScanAddReportTemplateSelectReportTypeWizardPanelView view;

    @Override
    protected LocalizedPanel createView() {
        view = new SiteScanAddReportTemplateSelectReportTypeWizardPanelView();
        return view;
    }

    @Override
    protected void refreshData() throws Exception {

    }

    @Override
    protected void initController() throws Exception {
    }
}

/*
 * Opens the site audit summary widget's settings as a dialog with a localized title. It fills the
 * dialog with the summary panel controller and sets the window to the scaled 640 by 480 size.
 */
package com.calnobex.sitescan.report.controllers.settings;

import com.calnobex.commons.application.modules.widget.controllers.WidgetSettingsDialogController;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.sitescan.report.settings.SiteAuditSummaryWidgetSettings;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

/** The settings dialog of the site audit summary widget: the factors it shows. */
public class SiteAuditSummaryWidgetDialogController extends WidgetSettingsDialogController<SiteAuditSummaryWidgetSettings> {

    public SiteAuditSummaryWidgetDialogController() {
        super(new WebsiteAuditorStringKey("Site audit summary"), "site-report-site-audit-summary");
    }

    @Override
    protected void initController() {
        // The content is given as a controller class rather than an instance.
        setContentPane(SiteAuditSummaryWidgetPanelController.class);
    }

    @Override
    protected void viewCreated(LocalizedDialog view) {
        // Each created view gets this fixed size, whatever size its content would prefer.
        view.setSize(SCALED_640_X_480);
    }
}

package com.calnobex.sitescan.report.controllers.settings;

import com.calnobex.commons.application.modules.widget.controllers.WidgetSettingsDialogController;
import com.calnobex.sitescan.report.settings.SiteScanSummaryWidgetSettings;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import javax.swing.JComponent;

/** The settings dialog of the site summary widget: the figure it sums the site up by. */
public class SiteScanSummaryWidgetDialogController extends WidgetSettingsDialogController<SiteScanSummaryWidgetSettings> {

    public SiteScanSummaryWidgetDialogController() {
        super(new WebsiteAuditorStringKey("Summary"), "site-report-summary");
    }

    /** The content is made once the dialog's window is: choosing a figure resizes the window. */
    @Override
    protected JComponent createDialogContent() {
        setContentPane(SiteScanSummaryWidgetPanelController.class);
        return super.createDialogContent();
    }
}

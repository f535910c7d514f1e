/*
 * Binds the audit factor list panel to its settings. refreshData copies four options from settings
 * into the view, and collectData copies the same four back, each after the superclass step. Both
 * calls also touch marker state held by SiteScanSummaryWidgetPanelController and mode or counter
 * state on WebsiteAuditorStringKey.
 */
package com.calnobex.sitescan.report.controllers.settings;

import com.calnobex.auditcommon.report.controllers.FactorListWidgetPanelController;
import com.calnobex.sitescan.data.audit.SiteAuditFactorType;
import com.calnobex.sitescan.report.settings.SiteAuditDetailsWidgetSettings;
import com.calnobex.sitescan.report.views.SiteAuditDetailsWidgetPanelView;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class SiteAuditDetailsWidgetPanelController extends FactorListWidgetPanelController<SiteAuditDetailsWidgetPanelView, SiteAuditDetailsWidgetSettings, SiteAuditFactorType> {
    @Override
    protected SiteAuditDetailsWidgetPanelView createPanelView() {
        return new SiteAuditDetailsWidgetPanelView();
    }

    @Override
    protected void refreshData() throws Exception {
        final String[] strings = SiteScanSummaryWidgetPanelController.getMarkers();

        // The base refresh runs first, so the view's own options are applied after the factor list
        // is loaded.
        super.refreshData();

        final SiteAuditDetailsWidgetSettings widgetSettings = this.getWidgetSettings();
        final SiteAuditDetailsWidgetPanelView panelView = this.getPanelView();

        try {
            panelView.setHideCorrect(widgetSettings.isHideCorrect());
            panelView.setShowDetails(widgetSettings.isShowDetails());
            panelView.setLimitNumbersCount(widgetSettings.getLimitNumbersCount());
            panelView.setShowRecommendation(widgetSettings.isShowRecommendation());

            // A nonzero mode replaces the shared markers with a new one-element array.
            if (WebsiteAuditorStringKey.getMode() != 0) {
                SiteScanSummaryWidgetPanelController.setMarkers(new String[1]);
            }
        } catch (Exception e) {
            // passThrough returns the exception unchanged, so the original exception is rethrown.
            throw passThrough(e);
        }
    }

    @Override
    protected void collectData() {
        // Lets the base class collect the factor list before the four options are written back.
        super.collectData();

        final SiteAuditDetailsWidgetSettings widgetSettings = this.getWidgetSettings();
        final String[] strings = SiteScanSummaryWidgetPanelController.getMarkers();
        final SiteAuditDetailsWidgetPanelView panelView = this.getPanelView();
        widgetSettings.setHideCorrect(panelView.isHideCorrect());
        widgetSettings.setShowDetails(panelView.isShowDetails());

        widgetSettings.setLimitNumbersCount(panelView.getLimitNumbersCount());
        widgetSettings.setShowRecommendation(panelView.isShowRecommendation());

        // Each collect with markers present raises the shared counter by one.
        if (strings != null) {
            WebsiteAuditorStringKey.setCounter(WebsiteAuditorStringKey.getCounter() + 1);
        }

    }

    /**
     * Returns its argument unchanged so callers can write throw with it.
     */
    private static Exception passThrough(final Exception exception) {
        return exception;
    }
}

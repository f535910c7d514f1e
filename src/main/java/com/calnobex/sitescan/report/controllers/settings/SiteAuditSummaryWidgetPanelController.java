/*
 * Lets the site audit summary widget choose which site audit factors it lists. It reuses the
 * generic factor list panel, typed to site audit factors and settings, and only supplies the view.
 */
package com.calnobex.sitescan.report.controllers.settings;

import com.calnobex.auditcommon.report.controllers.FactorListWidgetPanelController;
import com.calnobex.sitescan.data.audit.SiteAuditFactorType;
import com.calnobex.sitescan.report.settings.SiteAuditSummaryWidgetSettings;
import com.calnobex.sitescan.report.views.SiteAuditSummaryWidgetPanelView;

/** The site audit factors the site audit summary widget shows. */
public class SiteAuditSummaryWidgetPanelController extends FactorListWidgetPanelController<SiteAuditSummaryWidgetPanelView, SiteAuditSummaryWidgetSettings, SiteAuditFactorType> {

    @Override
    protected SiteAuditSummaryWidgetPanelView createPanelView() {
        // Returns a new view on each call rather than a shared one.
        return new SiteAuditSummaryWidgetPanelView();
    }
}

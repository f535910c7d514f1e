/*
 * Maps each site-scan widget type to the dialog controller class that edits its settings, and
 * hands every other type to CommonWidgetSettingsDialogMapper's static lookup. Because the method
 * is static it hides the parent's method rather than overriding it, so callers get this mapping
 * only when they call it through this class.
 */
package com.calnobex.sitescan.report.factory;

import com.calnobex.commons.application.modules.widget.controllers.CommonWidgetSettingsDialogMapper;
import com.calnobex.commons.application.modules.widget.controllers.WidgetSettingsDialogController;
import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.settings.IWidgetSettings;
import com.calnobex.sitescan.report.controllers.settings.PagesWidgetDialogController;
import com.calnobex.sitescan.report.controllers.settings.ResourcesWidgetDialogController;
import com.calnobex.sitescan.report.controllers.settings.SiteAuditDetailsWidgetDialogController;
import com.calnobex.sitescan.report.controllers.settings.SiteAuditSummaryWidgetDialogController;
import com.calnobex.sitescan.report.controllers.settings.SiteScanSummaryWidgetDialogController;

public class SiteScanWidgetSettingsDialogMapper extends CommonWidgetSettingsDialogMapper {
    public SiteScanWidgetSettingsDialogMapper() {
    }

    public static <T extends WidgetSettingsDialogController<? extends IWidgetSettings>> Class<T> getEditWidgetDialog(WidgetType widgetType) {
        switch(widgetType) {
            case SUMMARY:
                // The cast through raw Class lets a concrete class be returned as Class<T>; it is
                // unchecked, so a caller that binds T to an unrelated type gets no compile-time
                // error.
                return (Class<T>) (Class) SiteScanSummaryWidgetDialogController.class;
            case SITE_AUDIT_SUMMARY:
                return (Class<T>) (Class) SiteAuditSummaryWidgetDialogController.class;
            case SITE_AUDIT_DETAILS:
                return (Class<T>) (Class) SiteAuditDetailsWidgetDialogController.class;
            case PAGES:
                return (Class<T>) (Class) PagesWidgetDialogController.class;
            case RESOURCES:
                return (Class<T>) (Class) ResourcesWidgetDialogController.class;
            default:
                // Types without a site-scan dialog go to the parent's static mapping.
                Class<T> dialogClass = CommonWidgetSettingsDialogMapper.getEditWidgetDialog(widgetType);
                return dialogClass;
        }
    }
}

/*
 * Tells the common edit panel which settings dialog controller class to open for a widget type.
 * getEditWidgetDialog hands every lookup to SiteScanWidgetSettingsDialogMapper.
 */
package com.calnobex.sitescan.report.controllers;

import com.calnobex.commons.application.modules.widget.controllers.CommonEditWidgetReportPanelController;
import com.calnobex.commons.application.modules.widget.controllers.WidgetSettingsDialogController;
import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.settings.IWidgetSettings;
import com.calnobex.sitescan.report.factory.SiteScanWidgetSettingsDialogMapper;

public class SiteScanEditWidgetReportPanelController extends CommonEditWidgetReportPanelController {


    @Override
    protected <T extends WidgetSettingsDialogController<IWidgetSettings>> Class<T> getEditWidgetDialog(WidgetType type) {
        return SiteScanWidgetSettingsDialogMapper.getEditWidgetDialog(type);
    }
}

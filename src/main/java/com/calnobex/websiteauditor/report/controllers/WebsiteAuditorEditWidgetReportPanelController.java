/*
 * Edits the widgets of a page report template as the shared controller does, but opens each
 * widget's settings dialog as WebsiteAuditorWidgetSettingsDialogMapper chooses it for the widget's
 * type.
 */
package com.calnobex.websiteauditor.report.controllers;

import com.calnobex.commons.application.modules.widget.controllers.CommonEditWidgetReportPanelController;
import com.calnobex.commons.application.modules.widget.controllers.WidgetSettingsDialogController;
import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.settings.IWidgetSettings;
import com.calnobex.websiteauditor.report.settings.WebsiteAuditorWidgetSettingsDialogMapper;

/** The chosen page report template's widgets, to add, order, remove and set up. */
public class WebsiteAuditorEditWidgetReportPanelController extends CommonEditWidgetReportPanelController {

    @Override
    protected <T extends WidgetSettingsDialogController<IWidgetSettings>> Class<T> getEditWidgetDialog(WidgetType type) {
        // The dialog class is whatever the mapper returns for this type; the generic T is not
        // checked here.
        return WebsiteAuditorWidgetSettingsDialogMapper.getEditWidgetDialog(type);
    }
}

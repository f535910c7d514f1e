/*
 * Switches the Page Reports module between its preview and edit controllers and limits the widgets
 * on offer to those of the common, page-audit and content groups. It also names the dialog for a
 * template's settings and the widget settings class factory the shared card works with.
 */
package com.calnobex.websiteauditor.report.controllers;

import com.calnobex.commons.application.modules.widget.controllers.CommonWidgetReportCardController;
import com.calnobex.commons.application.modules.widget.controllers.WidgetReportSettingsDialogController;
import com.calnobex.commons.application.modules.widget.core.WidgetGroup;
import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.factory.WidgetSettingsClassFactory;
import com.calnobex.websiteauditor.report.factory.WebsiteAuditorWidgetSettingsClassFactory;

import java.util.ArrayList;
import java.util.List;

/** The Page Reports module of the chosen page: the report of the chosen page template, or its widgets being customized. */
public class WebsiteAuditorWidgetReportCardController
        extends CommonWidgetReportCardController<WebsiteAuditorPreviewWidgetReportPanelController, WebsiteAuditorEditWidgetReportPanelController> {

    /**
     * Filled once at class load in WidgetType declaration order; every caller gets this same list
     * instance.
     */
    private static final List<WidgetType> SUPPORTED_WIDGET_TYPES = new ArrayList<>();

    static {
        for (WidgetType type : WidgetType.values()) {
            WidgetGroup group = type.getWidgetGroup();
            if (group == WidgetGroup.COMMON || group == WidgetGroup.PAGE_AUDIT || group == WidgetGroup.CONTENT) {
                SUPPORTED_WIDGET_TYPES.add(type);
            }
        }
    }

    public WebsiteAuditorWidgetReportCardController() {
        super(WebsiteAuditorPreviewWidgetReportPanelController.class, WebsiteAuditorEditWidgetReportPanelController.class);
    }

    @Override
    protected List<WidgetType> getAllSupportedWidgetTypes() {
        return SUPPORTED_WIDGET_TYPES;
    }

    @Override
    public Class<? extends WidgetReportSettingsDialogController> getReportSettingsDialog() {
        return WebsiteAuditorWidgetReportSettingsDialogController.class;
    }

    @Override
    public WidgetSettingsClassFactory createWidgetSettingsClassFactory() {
        // A new factory on each call, of the same class DefaultPageWidgetReports uses.
        return new WebsiteAuditorWidgetSettingsClassFactory();
    }
}

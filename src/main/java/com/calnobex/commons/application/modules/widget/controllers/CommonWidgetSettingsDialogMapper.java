package com.calnobex.commons.application.modules.widget.controllers;

import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.settings.IWidgetSettings;

/**
 * Tells which dialog edits a widget's settings. The widgets all applications share (header, footer) have
 * no settings of their own to edit: they get none (null); applications map their widgets first.
 */
public class CommonWidgetSettingsDialogMapper {

    public static <T extends WidgetSettingsDialogController<? extends IWidgetSettings>> Class<T> getEditWidgetDialog(WidgetType widgetType) {
        return null;
    }
}

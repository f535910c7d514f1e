package com.calnobex.commons.application.modules.widget.provider;

import com.calnobex.commons.application.modules.widget.settings.IWidgetSettings;

/** Gives the settings of the widget a settings dialog edits. */
public interface WidgetSettingsProvider {

    IWidgetSettings getWidgetSettings();
}

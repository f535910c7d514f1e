package com.calnobex.commons.application.modules.widget.factory;

import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.settings.AbstractWidgetSettings;
import com.calnobex.commons.application.modules.widget.settings.IWidgetSettings;
import com.calnobex.commons.modules.widget.ILocalizationSettings;

/** Tells which settings class each widget type of an application keeps its settings in. */
public interface WidgetSettingsClassFactory {

    Class<? extends AbstractWidgetSettings> getWidgetSettingsClass(WidgetType widgetType);

    /** New settings, with their defaults, for a widget of the type. */
    IWidgetSettings createDefaultWidgetSettings(WidgetType widgetType, int id, ILocalizationSettings localizationSettings);
}

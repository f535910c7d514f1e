/*
 * Makes default settings for a widget type by creating the class that getWidgetSettingsClass names
 * through its no-argument constructor, then setting its type and id. Here every type maps to
 * TitledWidgetSettings; a subclass that overrides getWidgetSettingsClass changes what
 * createDefaultWidgetSettings builds.
 */
package com.calnobex.commons.application.modules.widget.factory;

import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.settings.AbstractWidgetSettings;
import com.calnobex.commons.application.modules.widget.settings.IWidgetSettings;
import com.calnobex.commons.application.modules.widget.settings.TitledWidgetSettings;
import com.calnobex.commons.modules.widget.ILocalizationSettings;

/** The settings classes of the widgets all applications share (header, footer...); applications add theirs. */
public class CommonWidgetSettingsClassFactory implements WidgetSettingsClassFactory {

    @Override
    public Class<? extends AbstractWidgetSettings> getWidgetSettingsClass(WidgetType widgetType) {
        return TitledWidgetSettings.class;
    }

    @Override
    public IWidgetSettings createDefaultWidgetSettings(WidgetType widgetType, int id, ILocalizationSettings localizationSettings) {
        AbstractWidgetSettings settings;
        try {
            // The class needs an accessible no-argument constructor; SummaryWidgetSettings and
            // TableWidgetSettings declare none, so naming one of them makes this call throw.
            settings = getWidgetSettingsClass(widgetType).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            // Each reflection failure, including an exception from the constructor, becomes an
            // unchecked IllegalStateException that names the widget type.
            throw new IllegalStateException("Cannot create settings of widget " + widgetType, e);
        }
        // A class whose constructor already set a type keeps it; only a null type is replaced.
        if (settings.getType() == null) {
            settings.setType(widgetType);
        }
        settings.setId(id);
        return settings;
    }
}

package com.calnobex.commons.application.modules.widget.controllers;

import com.calnobex.commons.application.modules.widget.provider.WidgetSettingsProvider;
import com.calnobex.commons.application.modules.widget.settings.IWidgetSettings;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.OkCancelDialogController;

/**
 * The dialog that edits one report widget's settings. The settings are handed in before the dialog builds
 * itself ({@code createSubController(dialogClass, d -> d.setWidgetSettings(settings))}); its content panel
 * finds them through {@link WidgetSettingsProvider} and writes the input into them once OK is pressed.
 */
public abstract class WidgetSettingsDialogController<T extends IWidgetSettings> extends OkCancelDialogController
        implements WidgetSettingsProvider {

    private T widgetSettings;

    protected WidgetSettingsDialogController(StringKey titleKey, String helpId) {
        super(titleKey, helpId);
    }

    @Override
    public T getWidgetSettings() {
        return widgetSettings;
    }

    public void setWidgetSettings(T widgetSettings) {
        this.widgetSettings = widgetSettings;
    }
}

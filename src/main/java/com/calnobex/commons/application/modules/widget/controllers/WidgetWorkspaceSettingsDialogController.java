package com.calnobex.commons.application.modules.widget.controllers;

import com.calnobex.commons.application.modules.widget.settings.IWidgetSettings;
import com.calnobex.commons.localization.stringkey.StringKey;

/** The settings dialog of a widget that shows a table of the project's records: its columns, order and size. */
public abstract class WidgetWorkspaceSettingsDialogController<T extends IWidgetSettings> extends WidgetSettingsDialogController<T> {

    protected WidgetWorkspaceSettingsDialogController(StringKey titleKey, String helpId) {
        super(titleKey, helpId);
    }
}

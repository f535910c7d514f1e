/*
 * Default settings for the TF-IDF widget, adding only its widget type to TitledWidgetSettings.
 */
package com.calnobex.websiteauditor.report.settings;

import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.settings.TitledWidgetSettings;

public class TfIdfWidgetSettings extends TitledWidgetSettings {
    public TfIdfWidgetSettings() {
        super(WidgetType.TF_IDF);
    }
}

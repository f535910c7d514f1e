package com.calnobex.commons.application.modules.widget.settings;

import com.calnobex.commons.application.modules.widget.core.WidgetType;

/** The settings of a widget that shows a title above its content. */
public class TitledWidgetSettings extends AbstractWidgetSettings {
    private String title;

    public TitledWidgetSettings() {
    }

    public TitledWidgetSettings(WidgetType type) {
        super(type);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

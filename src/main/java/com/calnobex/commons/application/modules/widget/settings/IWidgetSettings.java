package com.calnobex.commons.application.modules.widget.settings;

import com.calnobex.commons.application.modules.widget.core.WidgetType;

/** The settings of one widget of a report: its type and its id within the report. */
public interface IWidgetSettings {

    WidgetType getType();

    int getId();

    void setId(int id);
}

package com.calnobex.commons.application.modules.widget.settings;

/** A column a report widget's table may show; a widget's settings choose and order them. */
public interface WidgetColumn {
}

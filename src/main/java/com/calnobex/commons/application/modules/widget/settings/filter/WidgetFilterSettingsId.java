package com.calnobex.commons.application.modules.widget.settings.filter;

/** A filter a table widget may apply to its rows; a table widget's settings panel lists those it offers. */
public interface WidgetFilterSettingsId {

    String name();
}

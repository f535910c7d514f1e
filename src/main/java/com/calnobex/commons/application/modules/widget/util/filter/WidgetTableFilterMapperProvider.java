package com.calnobex.commons.application.modules.widget.util.filter;

/** Hands the report's widgets the mapper their table filters go through. */
public interface WidgetTableFilterMapperProvider {

    WidgetTableFiltersMapper getMapper();
}

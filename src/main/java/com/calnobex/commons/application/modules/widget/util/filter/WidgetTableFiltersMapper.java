package com.calnobex.commons.application.modules.widget.util.filter;

import com.calnobex.commons.application.modules.widget.settings.WidgetTableViewContext;

import java.util.List;

/** Narrows a table widget's rows to those the widget's context (its workspace) lets through. */
public interface WidgetTableFiltersMapper {

    <T> List<T> filter(WidgetTableViewContext context, List<T> rows);
}

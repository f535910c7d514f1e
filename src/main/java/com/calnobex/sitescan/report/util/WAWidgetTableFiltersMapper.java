package com.calnobex.sitescan.report.util;

import com.calnobex.commons.application.modules.widget.settings.WidgetTableViewContext;
import com.calnobex.commons.application.modules.widget.util.filter.WidgetTableFiltersMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The table filters of the site report's widgets. A pages or resources workspace keeps the columns
 * and their order, no row filter, so every row of the project passes, in the project's order.
 */
public class WAWidgetTableFiltersMapper implements WidgetTableFiltersMapper {

    @Override
    public <T> List<T> filter(WidgetTableViewContext context, List<T> rows) {
        return new ArrayList<>(rows);
    }
}

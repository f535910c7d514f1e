package com.calnobex.websiteauditor.report.util.details.competitors;

import com.calnobex.auditcommon.report.util.WidgetDetailsSettings;
import com.calnobex.auditcommon.report.widget.table.WidgetTableBuilder;
import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;

/** The preview part of the on-page optimization details widget, shown while it has no page to report on. */
public class OnPageOptimizationBuilder extends ImitativeOptimizationBuilder {

    public OnPageOptimizationBuilder(ResourceProvider resourceProvider, DataFormatter formatter, WidgetDetailsSettings settings) throws Exception {
        super(resourceProvider, formatter, settings, null, new WidgetTableBuilder());
    }
}

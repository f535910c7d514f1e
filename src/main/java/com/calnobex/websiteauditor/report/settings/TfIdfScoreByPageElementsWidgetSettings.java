/*
 * Default settings for the TF-IDF score widget, whose selectable factors are the page elements.
 */
package com.calnobex.websiteauditor.report.settings;

import com.calnobex.auditcommon.report.settings.SelectedFactorsWidgetSettings;
import com.calnobex.commons.application.modules.widget.core.WidgetType;

import java.util.Arrays;

public class TfIdfScoreByPageElementsWidgetSettings extends SelectedFactorsWidgetSettings<PageElement> {
    public TfIdfScoreByPageElementsWidgetSettings() {
        // Every PageElement constant is offered, in declaration order.
        super(WidgetType.TF_IDF_SCORE, Arrays.asList(PageElement.values()));
    }
}

/*
 * Default settings for the TF-IDF score details widget, covering the page elements.
 */
package com.calnobex.websiteauditor.report.settings;

import com.calnobex.auditcommon.report.settings.DetailsWidgetSettings;
import com.calnobex.commons.application.modules.widget.core.WidgetType;

import java.util.Arrays;

public class TfIdfScoreDetailsWidgetSettings extends DetailsWidgetSettings<PageElement> {
    public TfIdfScoreDetailsWidgetSettings() {
        // All PageElement constants are passed, in declaration order.
        super(WidgetType.TF_IDF_SCORE_DETAILS, Arrays.asList(PageElement.values()));
    }
}

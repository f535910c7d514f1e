/*
 * Default settings for the on-page optimization summary widget, whose selectable factors are the
 * page audit factors of the on-page optimization section.
 */
package com.calnobex.websiteauditor.report.settings;

import com.calnobex.auditcommon.report.settings.SelectedFactorsWidgetSettings;
import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorSection;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;

public class OnPageOptimizationSummaryWidgetSettings extends SelectedFactorsWidgetSettings<PageAuditFactorType> {
    public OnPageOptimizationSummaryWidgetSettings() {
        // Only factors in that one section are offered; factors of other sections are left out.
        super(WidgetType.ON_PAGE_OPTIMIZATION_SUMMARY, PageAuditFactorType.group(PageAuditFactorSection.ON_PAGE_OPTIMIZATION));
    }
}

/*
 * Default settings for the technical factors summary widget, whose selectable factors are the page
 * audit factors of the technical factors section.
 */
package com.calnobex.websiteauditor.report.settings;

import com.calnobex.auditcommon.report.settings.SelectedFactorsWidgetSettings;
import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorSection;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;

public class TechnicalFactorsSummaryWidgetSettings extends SelectedFactorsWidgetSettings<PageAuditFactorType> {
    public TechnicalFactorsSummaryWidgetSettings() {
        // Factors of any other section are left out of the selection.
        super(WidgetType.TECHNICAL_FACTORS_SUMMARY, PageAuditFactorType.group(PageAuditFactorSection.TECHNICAL_FACTORS));
    }
}

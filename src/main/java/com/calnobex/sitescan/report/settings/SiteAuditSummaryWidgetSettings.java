/*
 * Holds the site audit summary widget's settings: title handling comes from TitledWidgetSettings,
 * and the chosen site audit factors are kept through SelectedFactorsHolder.
 */
package com.calnobex.sitescan.report.settings;

import com.calnobex.auditcommon.report.util.SelectedFactorsHolder;
import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.settings.TitledWidgetSettings;
import com.calnobex.sitescan.data.audit.SiteAuditFactorType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

/** The settings of the site audit summary widget: the site audit factors it sums up. */
public class SiteAuditSummaryWidgetSettings extends TitledWidgetSettings implements SelectedFactorsHolder<SiteAuditFactorType> {

    /**
     * Starts with every SiteAuditFactorType in a fresh mutable list, so a new widget covers all
     * factors until setSelectedFactors replaces the list.
     */
    private Collection<SiteAuditFactorType> selectedFactors = new ArrayList<>(Arrays.asList(SiteAuditFactorType.values()));

    public SiteAuditSummaryWidgetSettings() {
        super(WidgetType.SITE_AUDIT_SUMMARY);
    }

    @Override
    public Collection<SiteAuditFactorType> getSelectedFactors() {
        return selectedFactors;
    }

    @Override
    public void setSelectedFactors(Collection<SiteAuditFactorType> selectedFactors) {
        // Stores the caller's collection itself rather than a copy, so later changes to it show
        // through getSelectedFactors.
        this.selectedFactors = selectedFactors;
    }
}

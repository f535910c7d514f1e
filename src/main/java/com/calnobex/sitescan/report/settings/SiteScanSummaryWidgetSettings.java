/*
 * Holds the summary widget's settings: which summary figure it shows, TOTAL_ISSUES at first, and
 * the site audit factors chosen for it.
 */
package com.calnobex.sitescan.report.settings;

import com.calnobex.auditcommon.report.util.SelectedFactorsHolder;
import com.calnobex.commons.application.modules.widget.settings.SummaryWidgetSettings;
import com.calnobex.sitescan.data.audit.SiteAuditFactorType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

/** The settings of the site report's summary widget: the site's total issues (of the chosen factors) or its domain strength. */
public class SiteScanSummaryWidgetSettings extends SummaryWidgetSettings<SiteScanSummaryWidgetSettings.SummaryFactor>
        implements SelectedFactorsHolder<SiteAuditFactorType> {

    public enum SummaryFactor {
        TOTAL_ISSUES,
        DOMAIN_STRENGTH
    }

    /**
     * Starts with every SiteAuditFactorType in a fresh mutable list, so nothing is left out until
     * setSelectedFactors replaces it.
     */
    private Collection<SiteAuditFactorType> selectedFactors = new ArrayList<>(Arrays.asList(SiteAuditFactorType.values()));

    public SiteScanSummaryWidgetSettings() {
        // TOTAL_ISSUES is the figure handed to SummaryWidgetSettings when the settings are
        // created.
        super(SummaryFactor.TOTAL_ISSUES);
    }

    @Override
    public Collection<SiteAuditFactorType> getSelectedFactors() {
        return selectedFactors;
    }

    @Override
    public void setSelectedFactors(Collection<SiteAuditFactorType> selectedFactors) {
        // Keeps the given collection itself rather than a copy, so later changes to it show
        // through getSelectedFactors.
        this.selectedFactors = selectedFactors;
    }
}

/*
 * Immutable set of three flags naming which audit groups the table shows: opportunities,
 * diagnostics and passed audits. All three are fixed at construction and only read afterwards.
 */
package com.calnobex.websiteauditor.data.pagespeed;

/**
 * Which groups of page speed audits the Core Web Vitals table shows.
 */
public class PageSpeedTableSettings {
    private final boolean opportunitiesSelected;
    private final boolean diagnosticsSelected;
    private final boolean passedSelected;

    /**
     * Arguments go in the order opportunities, diagnostics, passed. Passing all false selects no
     * group.
     */
    public PageSpeedTableSettings(boolean opportunitiesSelected, boolean diagnosticsSelected, boolean passedSelected) {
        this.opportunitiesSelected = opportunitiesSelected;
        this.diagnosticsSelected = diagnosticsSelected;
        this.passedSelected = passedSelected;
    }

    public boolean isOpportunitiesSelected() {
        return opportunitiesSelected;
    }

    public boolean isDiagnosticsSelected() {
        return diagnosticsSelected;
    }

    public boolean isPassedSelected() {
        return passedSelected;
    }
}

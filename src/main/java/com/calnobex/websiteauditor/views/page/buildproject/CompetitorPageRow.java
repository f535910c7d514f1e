package com.calnobex.websiteauditor.views.page.buildproject;

import com.calnobex.websiteauditor.data.CompetitorPage;
import com.calnobex.websiteauditor.data.ImportantKeyword;

/**
 * A row of the build wizard's competitor table: a competitor page found for a target keyword, its optimization
 * rate for that keyword, and whether it is kept.
 */
public class CompetitorPageRow {
    private final ImportantKeyword importantKeyword;
    private final CompetitorPage competitorPage;
    private final double optimizationRate;
    private boolean selected;

    public CompetitorPageRow(ImportantKeyword importantKeyword, CompetitorPage competitorPage, double optimizationRate, boolean selected) {
        this.importantKeyword = importantKeyword;
        this.competitorPage = competitorPage;
        this.optimizationRate = optimizationRate;
        this.selected = selected;
    }

    public ImportantKeyword getImportantKeyword() {
        return importantKeyword;
    }

    public CompetitorPage getCompetitorPage() {
        return competitorPage;
    }

    public double getOptimizationRate() {
        return optimizationRate;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

/*
 * Holds a details widget's display switches on top of the chosen factors kept by
 * SelectedFactorsWidgetSettings, which copies the factors passed to the constructor. The three
 * show flags start true and hideCorrect starts false, so a new widget shows every part and hides
 * nothing. limitNumbersCount starts at 0 until setLimitNumbersCount changes it. The getters answer
 * WidgetDetailsSettings for code that reads the settings.
 */
package com.calnobex.auditcommon.report.settings;

import com.calnobex.auditcommon.report.util.WidgetDetailsSettings;
import com.calnobex.commons.application.modules.widget.core.WidgetType;

import java.util.Collection;

/** The settings of a details widget: the factors whose details the report shows, and which parts of them. */
public class DetailsWidgetSettings<En> extends SelectedFactorsWidgetSettings<En> implements WidgetDetailsSettings<En> {
    private boolean hideCorrect;
    /**
     * A plain int with no bounds check: any value, negative included, is stored as given.
     */
    private int limitNumbersCount;
    private boolean showDetails = true;
    private boolean showRecommendation = true;
    private boolean showCompetitors = true;

    public DetailsWidgetSettings(WidgetType type, Collection<En> selectedFactors) {
        super(type, selectedFactors);
    }

    public boolean isShowDetails() {
        return showDetails;
    }

    public void setShowDetails(boolean showDetails) {
        this.showDetails = showDetails;
    }

    public boolean isShowRecommendation() {
        return showRecommendation;
    }

    public void setShowRecommendation(boolean showRecommendation) {
        this.showRecommendation = showRecommendation;
    }

    public boolean isShowCompetitors() {
        return showCompetitors;
    }

    public void setShowCompetitors(boolean showCompetitors) {
        this.showCompetitors = showCompetitors;
    }

    public boolean isHideCorrect() {
        return hideCorrect;
    }

    public void setHideCorrect(boolean hideCorrect) {
        this.hideCorrect = hideCorrect;
    }

    public int getLimitNumbersCount() {
        return limitNumbersCount;
    }

    public void setLimitNumbersCount(int limitNumbersCount) {
        this.limitNumbersCount = limitNumbersCount;
    }
}

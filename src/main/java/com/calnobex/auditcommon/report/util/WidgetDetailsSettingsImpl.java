/*
 * Gives one fixed set of details switches and a factor list through both WidgetDetailsSettings and
 * SelectedFactorsHolder, so code that reads either interface can take the same object. Every
 * switch is final and set once by the constructor; only the factor list can be replaced
 * afterwards.
 */
package com.calnobex.auditcommon.report.util;

import java.util.ArrayList;
import java.util.Collection;

/** Details settings given once, for a widget that builds its details from other settings. */
public class WidgetDetailsSettingsImpl<En> implements WidgetDetailsSettings<En>, SelectedFactorsHolder<En> {
    private Collection<En> selectedFactors;
    private final int limitNumbersCount;
    private final boolean showRecommendation;
    private final boolean showDetails;
    private final boolean hideCorrect;
    private final boolean showCompetitors;

    public WidgetDetailsSettingsImpl(Collection<En> selectedFactors, int limitNumbersCount, boolean showRecommendation,
                                     boolean showDetails, boolean hideCorrect, boolean showCompetitors) {
        // Copies the factors; a null collection throws NullPointerException from the ArrayList
        // constructor.
        this.selectedFactors = new ArrayList<>(selectedFactors);
        this.limitNumbersCount = limitNumbersCount;
        this.showRecommendation = showRecommendation;
        this.showDetails = showDetails;
        this.hideCorrect = hideCorrect;
        this.showCompetitors = showCompetitors;
    }

    @Override
    public void setSelectedFactors(Collection<En> selectedFactors) {
        // Copies again, so the caller's collection and the held list stay separate after the call.
        this.selectedFactors = new ArrayList<>(selectedFactors);
    }

    @Override
    public Collection<En> getSelectedFactors() {
        // Returns the held list itself, so changes a caller makes to it change these settings.
        return selectedFactors;
    }

    @Override
    public int getLimitNumbersCount() {
        return limitNumbersCount;
    }

    @Override
    public boolean isShowRecommendation() {
        return showRecommendation;
    }

    @Override
    public boolean isShowDetails() {
        return showDetails;
    }

    @Override
    public boolean isHideCorrect() {
        return hideCorrect;
    }

    @Override
    public boolean isShowCompetitors() {
        return showCompetitors;
    }
}

package com.calnobex.commons.application.modules.widget.settings;

import com.calnobex.commons.application.modules.widget.core.WidgetType;

/** The settings of a summary widget: the factor it sums the report up by. */
public class SummaryWidgetSettings<F extends Enum<F>> extends TitledWidgetSettings {
    private F factorType;

    public SummaryWidgetSettings(F factorType) {
        super(WidgetType.SUMMARY);
        this.factorType = factorType;
    }

    public F getFactorType() {
        return factorType;
    }

    public void setFactorType(F factorType) {
        this.factorType = factorType;
    }
}

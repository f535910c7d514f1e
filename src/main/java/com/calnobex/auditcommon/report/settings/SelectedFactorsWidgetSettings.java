/*
 * Keeps the factors a widget shows, next to the title and type that TitledWidgetSettings handles.
 */
package com.calnobex.auditcommon.report.settings;

import com.calnobex.auditcommon.report.util.SelectedFactorsHolder;
import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.settings.TitledWidgetSettings;

import java.util.ArrayList;
import java.util.Collection;

/** The settings of a widget that shows the factors the user chose. */
public class SelectedFactorsWidgetSettings<En> extends TitledWidgetSettings implements SelectedFactorsHolder<En> {
    private Collection<En> selectedFactors;

    public SelectedFactorsWidgetSettings(WidgetType type, Collection<En> selectedFactors) {
        super(type);
        // Copies the given factors into a new list, so later changes to the caller's collection
        // don't reach the settings; a null collection throws NullPointerException here.
        this.selectedFactors = new ArrayList<>(selectedFactors);
    }

    @Override
    public Collection<En> getSelectedFactors() {
        return selectedFactors;
    }

    @Override
    public void setSelectedFactors(Collection<En> selectedFactors) {
        // Unlike the constructor, this stores the given collection itself without copying it.
        this.selectedFactors = selectedFactors;
    }
}

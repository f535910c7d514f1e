/*
 * Binds a summary widget's factor choice to a combo box in a view that the subclass supplies.
 * refreshData selects the settings' current factor type, and collectData stores the selected item
 * back. The settings come from the nearest WidgetSettingsProvider on each call, so that provider
 * must hold SummaryWidgetSettings before either method runs.
 */
package com.calnobex.commons.application.modules.widget.controllers.settings;

import com.calnobex.commons.application.modules.widget.provider.WidgetSettingsProvider;
import com.calnobex.commons.application.modules.widget.settings.SummaryWidgetSettings;
import com.calnobex.commons.application.modules.widget.views.settings.CommonSummaryWidgetPanelView;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.validation.ValidationException;

import java.awt.BorderLayout;

/**
 * The content of a summary widget's settings dialog: the figure the widget sums the report up by, read from
 * the settings the dialog edits ({@link WidgetSettingsProvider}) and written back on OK.
 */
public abstract class CommonSummaryWidgetPanelController extends PanelController {
    /**
     * Assigned in createView and used by refreshData and collectData, so the view has to exist
     * before they touch it.
     */
    private CommonSummaryWidgetPanelView summaryPanelView;

    protected abstract CommonSummaryWidgetPanelView createSummaryWidgetPanelView();

    @Override
    protected LocalizedPanel createView() {
        summaryPanelView = createSummaryWidgetPanelView();
        LocalizedPanel panel = new LocalizedPanel(new BorderLayout());
        panel.add(summaryPanelView, BorderLayout.CENTER);
        return panel;
    }

    @Override
    protected void refreshData() {
        // Asked for first because summaryPanelView is only assigned in createView.
        getView();
        summaryPanelView.getFactorsComboBox().setSelectedItem(getSettings().getFactorType());
    }

    /**
     * Nothing is rejected here: any selection, including none, goes on to collectData.
     */
    @Override
    protected void validate() throws ValidationException {
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void collectData() {
        // The selection is cast to Enum, so an empty selection is stored as null.
        getSettings().setFactorType((Enum) summaryPanelView.getFactorsComboBox().getSelectedItem());
    }

    @SuppressWarnings("rawtypes")
    private SummaryWidgetSettings getSettings() {
        return (SummaryWidgetSettings) getNotNullProvider(WidgetSettingsProvider.class).getWidgetSettings();
    }
}

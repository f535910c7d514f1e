package com.calnobex.auditcommon.report.controllers;

import com.calnobex.auditcommon.report.util.SelectedFactorsHolder;
import com.calnobex.auditcommon.report.view.GroupFactorListPanelView;
import com.calnobex.commons.application.modules.widget.provider.WidgetSettingsProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;

import java.awt.BorderLayout;
import java.util.ArrayList;

/**
 * The content of a widget settings dialog that chooses the widget's factors from a grouped check box list.
 * It reads the settings of the widget the dialog edits ({@link WidgetSettingsProvider}) and, on OK, writes
 * the chosen factors back.
 *
 * @param <V> the panel view
 * @param <S> the widget's settings
 * @param <F> the factor type
 */
public abstract class FactorListWidgetPanelController<V extends GroupFactorListPanelView<F>, S extends SelectedFactorsHolder<F>, F>
        extends PanelController {

    private V panelView;

    protected abstract V createPanelView();

    @Override
    protected LocalizedPanel createView() {
        panelView = createPanelView();
        LocalizedPanel panel = new LocalizedPanel(new BorderLayout());
        panel.add(panelView, BorderLayout.CENTER);
        return panel;
    }

    @Override
    protected void refreshData() throws Exception {
        getPanelView().setSelectedFactors(getWidgetSettings().getSelectedFactors());
    }

    @Override
    protected void collectData() {
        getWidgetSettings().setSelectedFactors(new ArrayList<>(getPanelView().getSelectedFactors()));
    }

    @SuppressWarnings("unchecked")
    protected S getWidgetSettings() {
        return (S) getNotNullProvider(WidgetSettingsProvider.class).getWidgetSettings();
    }

    protected V getPanelView() {
        getView();
        return panelView;
    }
}

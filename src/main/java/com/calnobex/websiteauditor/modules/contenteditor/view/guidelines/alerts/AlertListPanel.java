/*
 * Shows at most one alert row per alert type, stacked vertically in a transparent panel. The
 * constructor builds one row panel for each AlertDataType value using a factory that holds the red
 * and yellow area colors. It adds each row hidden and records it in an enum map keyed by type.
 * setAlerts then hides every row and reveals and fills only the rows whose types appear in the
 * list.
 */
package com.calnobex.websiteauditor.modules.contenteditor.view.guidelines.alerts;

import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.websiteauditor.service.analysis.alert.AlertData;
import com.calnobex.websiteauditor.service.analysis.alert.AlertDataType;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public final class AlertListPanel extends LocalizedPanel {

    public AlertListPanel(Color alertsRedAreaColor, Color alertsYellowAreaColor) {
        GridBagLayout gridBagLayout = new GridBagLayout();
        setLayout(gridBagLayout);
        setBorder(BorderFactory_SC.emptyBorder_SC(3, 0, 0, 0));
        setOpaque(false);
        AlertPanelFactory alertPanelFactory = new AlertPanelFactory(alertsRedAreaColor, alertsYellowAreaColor);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1D;
        gridBagConstraints.insets = new Insets(0, 0, 0, 0);
        gridBagConstraints.fill = GridBagConstraints.NONE;
        // Fixing gridx while gridy stays RELATIVE places each added panel below the previous one
        // in the same column, and one constraints object can be reused because setConstraints
        // stores a copy.
        gridBagConstraints.gridx = 1;

        for (AlertDataType alertDataType : AlertDataType.values()) {
            AlertPanel alertPanel = alertPanelFactory.create(alertDataType);
            alertPanels.put(alertDataType, alertPanel);
            gridBagLayout.setConstraints(alertPanel, gridBagConstraints);
            add(alertPanel);
            alertPanel.setVisible(false);
        }
    }

    public void setAlerts(List<AlertData> alerts) {
        // Hiding every row first makes types absent from the new list disappear; alerts sharing a
        // type go to the same row, so the later one's data is what stays shown.
        alertPanels.values().forEach(alertPanel -> alertPanel.setVisible(false));
        for (AlertData alert : alerts) {
            AlertPanel alertPanel = alertPanels.get(alert.getDataType());
            alertPanel.setVisible(true);
            alertPanel.setAlertData(alert);
        }
        // Marks the layout stale so the newly shown or hidden rows get laid out again.
        invalidate();
    }

    private Map<AlertDataType, AlertPanel> alertPanels = new EnumMap<>(AlertDataType.class);
}

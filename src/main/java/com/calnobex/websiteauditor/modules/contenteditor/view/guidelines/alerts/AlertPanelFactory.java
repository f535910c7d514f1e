package com.calnobex.websiteauditor.modules.contenteditor.view.guidelines.alerts;

import com.calnobex.websiteauditor.service.analysis.alert.AlertDataType;

import java.awt.Color;

/** Makes the panel of each kind of alert: the first half of the kinds (the serious ones) on red, the others on yellow. */
public class AlertPanelFactory {

    private final Color redAreaColor;
    private final Color yellowAreaColor;

    public AlertPanelFactory(Color redAreaColor, Color yellowAreaColor) {
        this.redAreaColor = redAreaColor;
        this.yellowAreaColor = yellowAreaColor;
    }

    public AlertPanel create(AlertDataType type) {
        boolean serious = type.ordinal() < (AlertDataType.values().length + 1) / 2;
        return new AlertPanel(serious ? redAreaColor : yellowAreaColor);
    }
}

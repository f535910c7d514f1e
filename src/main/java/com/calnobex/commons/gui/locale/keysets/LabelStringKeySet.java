package com.calnobex.commons.gui.locale.keysets;

/** The texts of a label: its text and its tooltip. */
public interface LabelStringKeySet {

    String getText();

    String getTooltip();
}

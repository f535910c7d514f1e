package com.calnobex.commons.application.gui.ctable.model;

/**
 * The model of a table whose rows may be grouped. Where auto selection is on, the table selects the
 * first row once data is set.
 */
public class CustomizibleTreeTableModel<T> extends CustomizibleTableModel<T> {
    private boolean autoSelected = true;

    public boolean isAutoSelected() {
        return autoSelected;
    }

    public void setAutoSelected(boolean autoSelected) {
        this.autoSelected = autoSelected;
    }
}

package com.calnobex.commons.gui.ctable;

/** Keeps the row the mouse is over in a table (-1 for none). */
public class DefaultHoverTableModel {

    private int hoverRow = -1;

    public int getHoverRow() {
        return hoverRow;
    }

    public void setHoverRow(int row) {
        this.hoverRow = row;
    }
}

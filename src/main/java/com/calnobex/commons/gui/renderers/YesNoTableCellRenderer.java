/*
 * Shows Boolean cells as the localized Yes or No text, null as empty and any other value by its
 * toString.
 */
package com.calnobex.commons.gui.renderers;

import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a yes-or-no value as Yes or No.
 */
public class YesNoTableCellRenderer extends DefaultTableCellRenderer {

    private static final StringKey YES = new CommonsStringKey("Yes");
    private static final StringKey NO = new CommonsStringKey("No");

    public YesNoTableCellRenderer() {
    }

    /** @param horizontalAlignment one of the SwingConstants alignments */
    public YesNoTableCellRenderer(int horizontalAlignment) {
        setHorizontalAlignment(horizontalAlignment);
    }

    public static String getString(boolean value) {
        return (value ? YES : NO).getString();
    }

    @Override
    protected void setValue(Object value) {
        // The superclass calls setValue for each cell after setting colours and border, so
        // overriding it changes only the text and leaves the rest of the default look in place.
        setText(value instanceof Boolean ? getString((Boolean) value) : value == null ? "" : value.toString());
    }
}

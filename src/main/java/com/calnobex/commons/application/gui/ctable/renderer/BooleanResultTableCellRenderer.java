/*
 * Renders a BooleanResult as the text from getString. The cell is disabled, so it draws greyed
 * out, when the result is null or its isNa() says so.
 */
package com.calnobex.commons.application.gui.ctable.renderer;

import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.factors.data.BooleanResult;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/** Shows a yes/no factor value: yes, no, n/a, or not yet checked where there is none. */
public class BooleanResultTableCellRenderer extends DefaultTableCellRenderer {

    public static String getString(BooleanResult value) {
        if (value == null) {
            return LocalizedStringUtil.NOT_YET_CHECKED.getString();
        }
        // Only TRUE and FALSE get their own words. Every other constant of the enum falls through
        // to the n/a text.
        switch (value) {
            case TRUE:
                return "Yes";
            case FALSE:
                return "No";
            default:
                return LocalizedStringUtil.NA_STRING.getString();
        }
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The cast throws ClassCastException if the column passes anything other than a
        // BooleanResult or null.
        BooleanResult result = (BooleanResult) value;
        super.getTableCellRendererComponent(table, getString(result), isSelected, hasFocus, row, column);
        setEnabled(result != null && !result.isNa());
        return this;
    }
}

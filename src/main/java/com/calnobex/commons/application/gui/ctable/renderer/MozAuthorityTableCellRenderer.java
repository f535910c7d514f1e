/*
 * Shows a non-negative number as a whole score, "not yet checked" for null, and n/a for a negative
 * number or any non-number. The cell is enabled only for a non-negative number.
 */
package com.calnobex.commons.application.gui.ctable.renderer;

import com.calnobex.commons.localization.util.LocalizedStringUtil;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/** Shows a page authority score (0-100), or n/a. */
public class MozAuthorityTableCellRenderer extends DefaultTableCellRenderer {

    public MozAuthorityTableCellRenderer() {
        setHorizontalAlignment(SwingConstants.RIGHT);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        boolean known = value instanceof Number && ((Number) value).doubleValue() >= 0;
        // Math.round rounds half up, so 42.5 shows 43 and 42.4 shows 42.
        Object text = value == null ? LocalizedStringUtil.NOT_YET_CHECKED.getString()
                : known ? String.valueOf(Math.round(((Number) value).doubleValue())) : LocalizedStringUtil.NA_STRING.getString();
        super.getTableCellRendererComponent(table, text, isSelected, hasFocus, row, column);
        setEnabled(known);
        return this;
    }
}

/*
 * Renders a score column as a coloured percentage. Null and -1.0 are shown disabled as the
 * localized NA string.
 */
package com.calnobex.websiteauditor.modules.pageaudit.factor.views;

import com.calnobex.commons.gui.renderer.FixedValueSingleColorQuadTableCellRenderer;
import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.commons.util.FormatUtil;
import com.calnobex.websiteauditor.gui.OptimizationRateViewSettings;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;

public class TfIdfScoreTableCellRenderer extends FixedValueSingleColorQuadTableCellRenderer {
	
	public TfIdfScoreTableCellRenderer() {
		super(4, 2, 0, 33, 100, true);
	}
	
	@Override
	public Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row,
			int column) {
		// The enabled state is set before delegating, so it is in place when the superclass
		// renders. Null and -1.0 disable the cell, while 0.0 stays enabled.
		setEnabled(value != null && ((Double)value != -1.0));
		
		return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	}
	
	@Override
	protected Color getColor(Object value) {
		// Zero and negative scores, -1.0 included, are gray. A positive score such as 0.5 takes
		// the B colour that the rate settings return for 0.5.
		return value == null || (Double)value <= 0 ? OptimizationRateViewSettings.COLOR_GRAY :
			OptimizationRateViewSettings.getColor((Double)value).getB();
	}

	@Override
	protected String formatValue(Object value) {
		return format((Double)value);
	}

    public static String format(Double value) {
        // Null and -1.0 both give the NA string, so the two cases look the same. Any other value
        // goes through the percent format.
        if (value != null && value != -1.0) {

            return FormatUtil.NUMBER_PERCENT_0_0_DOT_FORMAT.format(value);
        }
        return LocalizedStringUtil.NA_STRING.getString();
	}
}

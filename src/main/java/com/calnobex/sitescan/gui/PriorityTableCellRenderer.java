/*
 * Right-aligns sitemap priority cells and replaces two negative values before the default renderer
 * paints them. A Float of -1 shows the localized missing-value text, -2 shows 0.5, and any other
 * value, or null, is passed through unchanged.
 */
package com.calnobex.sitescan.gui;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

class PriorityTableCellRenderer extends DefaultTableCellRenderer {
	final SelectPagesForSitemapTable table;

	PriorityTableCellRenderer(SelectPagesForSitemapTable table) {
		this.table = table;
		setHorizontalAlignment(SwingConstants.RIGHT);
	}

	@Override
	public Component getTableCellRendererComponent(JTable stable, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		if (value != null) {
			Float f = (Float) value;
			// The Float is unboxed for this comparison, so a stored -1.0F matches exactly. For
			// example, -1.0F paints the missing-value string instead of a number.
			if (f == -1.0F)
				return super.getTableCellRendererComponent(stable,
						SelectPagesForSitemapTable.missingValueKey.getString(), isSelected, hasFocus, row, column);
			// A value of -2.0F is painted as 0.5F, so the cell shows a number even though the
			// stored value stays negative.
			if (f == -2.0F)
				return super.getTableCellRendererComponent(stable, 0.5F, isSelected, hasFocus, row, column);
			return super.getTableCellRendererComponent(stable, f, isSelected, hasFocus, row, column);
		}

		// A null value goes to the default renderer, which paints an empty cell.
		return super.getTableCellRendererComponent(stable, null, isSelected, hasFocus, row, column);
	}
}

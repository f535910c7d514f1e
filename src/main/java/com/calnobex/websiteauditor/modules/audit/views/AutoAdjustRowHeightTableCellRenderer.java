/*
 * Wraps another table cell renderer and, each time a cell is rendered, resizes that cell's row so
 * the delegate component's children fit when wrapped into lines at the column's current width. The
 * table paints the delegate's component, and the row height is lineHeight for each line plus one
 * gap above, between and below the lines.
 */
package com.calnobex.websiteauditor.modules.audit.views;

import com.calnobex.commons.gui.util.ScalingUtil;

import java.awt.Component;
import java.awt.FlowLayout;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class AutoAdjustRowHeightTableCellRenderer extends JPanel implements TableCellRenderer {

	private static final int lineHeight = ScalingUtil.int_SC(20);
	private static final int gap = ScalingUtil.int_SC(10);

	private final TableCellRenderer delegate;

	public AutoAdjustRowHeightTableCellRenderer(TableCellRenderer delegate) {
		super(new FlowLayout(FlowLayout.LEFT, gap, gap));
		this.delegate = delegate;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		JComponent component = (JComponent) delegate.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		updateRowHeight(component, table, row, table.getColumnModel().getColumn(column).getWidth());
		return component;
	}

	private static final String rowHeightProperty = decodeString("");

	private void updateRowHeight(JComponent component, JTable table, int row, int tableColumnWidth) {
		List<Component> components = Arrays.asList(component.getComponents());
		int lineCount = computeLineCount(components, tableColumnWidth);
		// In unscaled units, three lines give 3*20 + 10*4 = 100.
		int height = lineCount * lineHeight + gap * (1 + lineCount);
		// Setting a row height makes the table resize and repaint, so the height is only set when
		// it changes; otherwise every paint would trigger another.
		if (table.getRowHeight(row) != height) {
			table.setRowHeight(row, height);
			table.firePropertyChange(rowHeightProperty, row, height);
		}
	}

	/**
	 * Adds gap plus preferred width per child until the column width is reached, then recurses on
	 * the rest. Unscaled example: three 50-wide children in a 100-wide column reach 120 at i=1, so
	 * the rest starts at index 1; that two-child remainder also overflows at its index 1, giving 1
	 * + (1 + 1) = 3 lines.
	 */
	final private int computeLineCount(List<Component> components, int tableColumnWidth) {
		int lineCount = 1;
		int width = 0;
		int size = components.size();
		for (int i = 0; i < size; i++) {
			width += gap + components.get(i).getPreferredSize().width;
			if (width >= tableColumnWidth) {
				int line = (i == 0 ? i + 1 : i);
				if (line >= size - 1) {
					return lineCount + (size - line);
				}
				return lineCount + computeLineCount(components.subList(line, size), tableColumnWidth);
			}
		}
		return lineCount;
	}

	// The string constant is stored encoded and restored here.
	private static String decodeString(String encoded) {
		char[] chars = encoded.toCharArray();
		int[] mask = {32, 45, 29, 14, 50, 53, 100};
		int i = 0;
		while (i < chars.length) {
			chars[i] = (char) (chars[i] ^ (119 ^ mask[i % 7]));
			i++;
		}
		return new String(chars).intern();
	}

}

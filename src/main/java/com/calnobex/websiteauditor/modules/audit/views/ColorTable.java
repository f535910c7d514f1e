/*
 * Configures a table with one background colour, no grid, a fixed scaled row height, no row
 * selection and a fixed header painted in the same colour, and registers a MouseTableMotionAdapter
 * for mouse movement over it.
 */
package com.calnobex.websiteauditor.modules.audit.views;

import com.calnobex.commons.gui.ctable.AbstractTable;
import com.calnobex.commons.gui.ctable.MouseTableMotionAdapter;
import com.calnobex.commons.gui.renderer.ColoredTableCellRenderer;
import com.calnobex.commons.gui.util.ScalingUtil;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.table.JTableHeader;

public class ColorTable extends AbstractTable {

	public ColorTable(Color color) {
		this.setBackground(color);
		this.setShowGrid(false);
		this.setRowHeight(TABLE_ROW_HEIGHT);
		// There is no horizontal spacing but one scaled pixel between rows, so with the grid
		// hidden the table background shows as a thin line between rows.
		this.setIntercellSpacing(new Dimension(0, ScalingUtil.int_SC(1)));
		this.setRowSelectionAllowed(false);
		JTableHeader header = this.getTableHeader();
		header.setReorderingAllowed(false);
		header.setPreferredSize(new Dimension(ScalingUtil.int_SC(100), TABLE_ROW_HEIGHT));
		header.setDefaultRenderer(new ColoredTableCellRenderer(color));
		
		this.addMouseMotionListener(new MouseTableMotionAdapter());
	}
	
	private static final int TABLE_ROW_HEIGHT = ScalingUtil.int_SC(30);
}

/*
 * Renders a Boolean yes/no column and colours its text: true in red, false in green, with null
 * left in the superclass's colour.
 */
package com.calnobex.websiteauditor.modules.pageaudit.factor.views;

import com.calnobex.commons.gui.renderers.YesNoTableCellRenderer;
import com.calnobex.commons.gui.util.ColorUtil;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;

public class StuffingTableCellRenderer extends YesNoTableCellRenderer {

	public StuffingTableCellRenderer() {
		super(2);
	}
	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int colIndex) {
		Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, rowIndex, colIndex);
		
		// Non-null values must be Boolean, or the cast throws ClassCastException.
		if(value != null) {
			c.setForeground((Boolean)value ? Color.RED : ColorUtil.GREEN_TEXT_ON_WHITE);
		}
			
		return c;
	}
	
	
}

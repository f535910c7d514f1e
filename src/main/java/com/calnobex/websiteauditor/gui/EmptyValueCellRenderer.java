/*
 * Renders table cells and replaces empty values with a localized placeholder text whose key is
 * built once in the static block. Empty cells are drawn disabled only while
 * HTMLListParameterListTable's flag is set. Non-empty cells are always enabled, and the default
 * renderer then draws the value.
 */
package com.calnobex.websiteauditor.gui;

import com.calnobex.commons.localization.util.CachedLocalizedStringKey;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class EmptyValueCellRenderer extends DefaultTableCellRenderer
{
	private static final CachedLocalizedStringKey emptyValueKey;
	static
	{
		char[] chars = "".toCharArray();
		int length = chars.length;
		int index = 0;
		boolean checkFirst = length > 1;
		while (true)
		{
			if (!checkFirst && index < length)
			{
				int key;
				switch (index % 7)
				{
					case 0: key = 2; break;
					case 1: key = 41; break;
					case 2: key = 114; break;
					case 3: key = 88; break;
					case 4: key = 108; break;
					case 5: key = 57; break;
					default: key = 74; break;
				}
				chars[index] = (char) (chars[index] ^ (8 ^ key));
				++index;
			}

			if (length <= index)
			{
				emptyValueKey = new CachedLocalizedStringKey(new WebsiteAuditorStringKey(new String(chars).intern()));
				break;
			}
			else
			{
				checkFirst = false;
			}
		}
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		// Read once per call, before the empty value is replaced.
		boolean flagSet = HTMLListParameterListTable.isFlagSet();
		if (StringUtil.isEmpty(value))
		{
			value = emptyValueKey.getString();
			// When the flag is clear this is undone at once. DefaultTableCellRenderer reuses one
			// component for every cell, so enabled is set on each branch to keep the previous
			// cell's state from carrying over.
			this.setEnabled(false);
			if (!flagSet)
			{
				this.setEnabled(true);
			}
		}
		else
		{
			this.setEnabled(true);
		}

		return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	}
}

/*
 * Shows H1 elements in a single-column table built on HTMLListParameterListTable. The static block
 * builds one header key, initColumns makes it the main column, and fillColumnsProperties registers
 * that column's identifier.
 */
package com.calnobex.websiteauditor.gui;

import com.calnobex.commons.application.data.ctable.ColumnsPropertyImpl;
import com.calnobex.commons.data.table.api.IColumnsProperty;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.htmlparser.htmlelements.HTMLElement;

import java.util.List;

public class H1ParameterListTable extends HTMLListParameterListTable<HTMLElement>
{
	private static final String headerKey;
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
					case 0: key = 114; break;
					case 1: key = 59; break;
					case 2: key = 30; break;
					case 3: key = 124; break;
					case 4: key = 3; break;
					case 5: key = 77; break;
					default: key = 88; break;
				}
				chars[index] = (char) (chars[index] ^ (11 ^ key));
				++index;
			}

			if (length <= index)
			{
				// Stored once at class load; initColumns uses it as the main column's key.
				headerKey = new String(chars).intern();
				break;
			}
			else
			{
				checkFirst = false;
			}
		}
	}

	public H1ParameterListTable(Controller controller)
	{
		super(controller);
	}

	@Override
	protected void initColumns()
	{
		this.addMainColumn(headerKey);
	}

	@Override
	protected void fillColumnsProperties(List<IColumnsProperty> columnsPropertyList)
	{
		// Only column 0 is made in initColumns, so only one property is added here.
		columnsPropertyList.add(new ColumnsPropertyImpl(this.getColumnModel().getColumn(0).getIdentifier().toString()));
	}
}

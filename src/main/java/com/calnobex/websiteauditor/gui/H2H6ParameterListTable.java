package com.calnobex.websiteauditor.gui;

import com.calnobex.commons.application.data.ctable.ColumnsPropertyImpl;
import com.calnobex.commons.application.gui.ctable.column.FieldTableColumn;
import com.calnobex.commons.data.field.CalculatedStringField;
import com.calnobex.commons.data.table.api.IColumnsProperty;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.htmlparser.htmlelements.impl.H2H6HTMLElement;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.List;

public class H2H6ParameterListTable extends HTMLListParameterListTable<H2H6HTMLElement>
{
	private static final String[] labelKeys;
	static
	{
		String[] keys = new String[3];
		int count = 0;
		String encoded = "";
		int encodedLength = "".length();
		char chunkLength = '\u0004';
		int offset = -1;
		// the encoded text holds length-prefixed chunks, each one decoded separately
		while (true)
		{
			offset++;
			char[] chars = encoded.substring(Math.min(offset, encoded.length()), Math.min(offset + chunkLength, encoded.length())).toCharArray();
			int length = chars.length;
			int index = 0;
			boolean checkFirst = length > 1;
			while (index < length)
			{
				if (!checkFirst)
				{
					int key;
					switch (index % 7)
					{
						case 0: key = 5; break;
						case 1: key = 80; break;
						case 2: key = 122; break;
						case 3: key = 83; break;
						case 4: key = 123; break;
						case 5: key = 68; break;
						default: key = 79; break;
					}
					chars[index] = (char) (chars[index] ^ (113 ^ key));
					++index;
				}

				if (length <= index)
				{
					break;
				}
				checkFirst = false;
			}
			keys[count++] = new String(chars).intern();
			if ((offset += chunkLength) < encodedLength)
			{
				chunkLength = encoded.charAt(offset);
				continue;
			}
			break;
		}
		labelKeys = keys;
	}

	public H2H6ParameterListTable(Controller controller)
	{
		super(controller);
	}

	@Override
	protected void initColumns()
	{
		this.addMainColumn(labelKeys[1]);
		this.addColumn(new FieldTableColumn(new CalculatedStringField<H2H6HTMLElement>(labelKeys[0])
		{
			@Override
			public String getObject(final H2H6HTMLElement h2h6HTMLElement)
			{
				return h2h6HTMLElement.getType().name();
			}
		}, new WebsiteAuditorStringKey(labelKeys[2])));
	}

	@Override
	protected void fillColumnsProperties(List<IColumnsProperty> columnPropertyList)
	{
		columnPropertyList.add(new ColumnsPropertyImpl(this.getColumnModel().getColumn(0).getIdentifier().toString()));
		columnPropertyList.add(new ColumnsPropertyImpl(this.getColumnModel().getColumn(1).getIdentifier().toString()));
	}
}

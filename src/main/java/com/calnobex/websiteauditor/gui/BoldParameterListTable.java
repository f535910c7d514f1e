/*
 * Lists a page's bold HTML elements in a table built on HTMLListParameterListTable. A static
 * initializer fills three label keys once per class load. initColumns uses them for the main
 * column and for a second column that shows each element's type enum name. fillColumnsProperties
 * then registers the identifiers of those first two columns.
 */
package com.calnobex.websiteauditor.gui;

import com.calnobex.commons.application.data.ctable.ColumnsPropertyImpl;
import com.calnobex.commons.application.gui.ctable.column.FieldTableColumn;
import com.calnobex.commons.data.field.CalculatedStringField;
import com.calnobex.commons.data.table.api.IColumnsProperty;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.htmlparser.htmlelements.impl.BoldHTMLElement;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.List;

public class BoldParameterListTable extends HTMLListParameterListTable<BoldHTMLElement>
{
	/**
	 * Holds three slots and each pass of the loop writes one, so the encoded text may hold at most
	 * three chunks or the write runs past the array.
	 */
	private static final String[] labelKeys;
	static
	{
		String[] keys = new String[3];
		int count = 0;
		String encoded = "";
		int encodedLength = "".length();
		char chunkLength = '\u0016';
		int offset = -1;
		// the encoded text holds length-prefixed chunks, each one decoded separately
		while (true)
		{
			offset++;
			// Math.min clamps both ends, so a chunk that runs past the end of the text is cut
			// short instead of throwing.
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
						case 0: key = 111; break;
						case 1: key = 21; break;
						case 2: key = 65; break;
						case 3: key = 101; break;
						case 4: key = 27; break;
						case 5: key = 22; break;
						default: key = 32; break;
					}
					chars[index] = (char) (chars[index] ^ (53 ^ key));
					++index;
				}

				if (length <= index)
				{
					break;
				}
				checkFirst = false;
			}
			keys[count++] = new String(chars).intern();
			// The char right after each chunk gives the next chunk's length; the loop stops once
			// the offset reaches the end of the text.
			if ((offset += chunkLength) < encodedLength)
			{
				chunkLength = encoded.charAt(offset);
				continue;
			}
			break;
		}
		labelKeys = keys;
	}

	public BoldParameterListTable(Controller controller)
	{
		super(controller);
	}

	@Override
	protected void initColumns()
	{
		this.addMainColumn(labelKeys[2]);
		// The second column shows element.getType().name(), the enum constant's name, for each
		// bold element.
		this.addColumn(new FieldTableColumn(new CalculatedStringField<BoldHTMLElement>(labelKeys[1])
		{
			@Override
			public String getObject(final BoldHTMLElement element)
			{
				return element.getType().name();
			}
		}, new WebsiteAuditorStringKey(labelKeys[0])));
	}

	@Override
	protected void fillColumnsProperties(List<IColumnsProperty> columnPropertyList)
	{
		// Indexes follow the order set in initColumns: 0 is the main column, 1 the type column.
		columnPropertyList.add(new ColumnsPropertyImpl(this.getColumnModel().getColumn(0).getIdentifier().toString()));
		columnPropertyList.add(new ColumnsPropertyImpl(this.getColumnModel().getColumn(1).getIdentifier().toString()));
	}
}

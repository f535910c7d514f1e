/*
 * Shows a table of link elements with two columns. The first column pairs each link's anchor URL
 * with its getNoUrl value, and PairUrlStringUtil and PairUrlStringRenderer sort, print and draw
 * that pair. The second column shows the name of the link's type. Column titles and the table name
 * come from the string table that the static initializer fills once at class load.
 * fillColumnsProperties reads the columns back by index 0 and 1, so it depends on the order in
 * which initColumns adds them.
 */
package com.calnobex.websiteauditor.gui;

import com.calnobex.commons.application.data.ctable.ColumnsPropertyImpl;
import com.calnobex.commons.application.data.type.PairUrlStringType;
import com.calnobex.commons.application.gui.ctable.column.FieldTableColumn;
import com.calnobex.commons.application.gui.ctable.editor.ClickableURLTableCellEditor;
import com.calnobex.commons.data.field.CalculatedStringField;
import com.calnobex.commons.data.field.CalculatedTypeField;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.data.table.api.IColumnsProperty;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.util.Pair;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.crawler.util.PairUrlStringUtil;
import com.calnobex.htmlparser.htmlelements.impl.LinkHTMLElement;
import com.calnobex.sitescan.modules.pagestab.details.data.table.PairUrlStringRenderer;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.List;

import javax.swing.table.TableColumn;

public class LinkParameterListTable extends HTMLListParameterListTable<LinkHTMLElement> {
	

	public LinkParameterListTable(Controller controller) {
		super(controller);

        ClickableURLTableCellEditor cellEditor = new ClickableURLTableCellEditor(controller);
        // Cells holding a UnicodeURL get a clickable URL editor by default; the pair column below
        // sets its own editor instead.
        setDefaultEditor(UnicodeURL.class, cellEditor);
	}

	@Override
    protected void initColumns() {
		setTableName(strings[1]);
		TableColumn targetColumn;		
			targetColumn = addColumn(new FieldTableColumn<LinkHTMLElement, Pair>(
					new CalculatedTypeField<LinkHTMLElement, Pair>(strings[2], (ElementalType) PairUrlStringType.TYPE) {
						@Override
						public Pair getObject(LinkHTMLElement object) {
							// One cell carries both values as a Pair, and compare and toString
							// below work on that pair rather than on the URL alone.
							return Pair.create(object.getAnchorURL(), object.getNoUrl());
						}
				}, 
			new WebsiteAuditorStringKey(strings[3])) {

			@Override
			public boolean isCellEditable(
					LinkHTMLElement object) {			
				// Only rows that have an anchor URL can be edited; a null anchor URL leaves the
				// cell read-only.
				return object.getAnchorURL() != null;
			}
			

			@Override
			public int compare(Pair objectA, Pair objectB) {
				return PairUrlStringUtil.compare(objectA, objectB);
			}

			@Override
			protected String toString(Pair item) {
				return PairUrlStringUtil.TO_STRING.apply(item);
			}

			});
			
			targetColumn.setCellRenderer(new PairUrlStringRenderer());
			targetColumn.setCellEditor(new PairUrlStringRenderer());
            
			
            addColumn(new FieldTableColumn(
    				new CalculatedStringField<LinkHTMLElement>(strings[4]) {
    						@Override
    						public String getObject(LinkHTMLElement object) {
    							return object.getType().name();
    						}}, 
                new WebsiteAuditorStringKey(strings[0])));

	}

	@Override
	protected void fillColumnsProperties(List<IColumnsProperty> columnsProperties) {

		// Indexes 0 and 1 follow the order of the two addColumn calls in initColumns; adding or
		// reordering a column there changes what these entries refer to.
		columnsProperties.add(new ColumnsPropertyImpl(getColumnModel().getColumn(0).getIdentifier().toString()));
		columnsProperties.add(new ColumnsPropertyImpl(getColumnModel().getColumn(1).getIdentifier().toString()));
	}
	
	private static final String[] strings;
	static{
		// Decodes the string table
		String[] decoded = new String[5];
		int count = 0;
		String encoded = "";
		int encodedLength = encoded.length();
		char chunkLength = '\u0016';
		int offset = -1;
		int key = 26;
		boolean secondPart = false;
		// Each pass cuts a chunk of chunkLength chars after the current offset and XORs every char
		// with key ^ mask. The mask cycles through seven values by position, so position 8 gives 8
		// % 7 = 1 and mask 75, and that char is XORed with 26 ^ 75. The chunk is then stored as
		// the next table entry.
		while (true) {
			offset++;
			char[] chars = encoded.substring(Math.min(offset, encoded.length()), Math.min(offset + chunkLength, encoded.length())).toCharArray();
			int position = 0;
			while (position < chars.length) {
				int mask;
				switch (position % 7) {
				case 0:
					mask = 96;
					break;
				case 1:
					mask = 75;
					break;
				case 2:
					mask = 10;
					break;
				case 3:
					mask = 8;
					break;
				case 4:
					mask = 91;
					break;
				case 5:
					mask = 108;
					break;
				default:
					mask = 2;
					break;
				}
				chars[position] = (char) (chars[position] ^ (key ^ mask));
				position++;
			}
			decoded[count++] = new String(chars).intern();
			// The char right after a chunk holds the next chunk's length, and the loop continues
			// while the offset stays inside the current segment.
			if ((offset += chunkLength) < encodedLength) {
				chunkLength = encoded.charAt(offset);
				continue;
			}
			if (secondPart) {
				break;
			}
			// Once the first segment is used up, decoding restarts on a second segment with key
			// 113. The secondPart flag makes the loop stop after that segment.
			encoded = "";
			encodedLength = encoded.length();
			chunkLength = '\u0016';
			offset = -1;
			key = 113;
			secondPart = true;
		}
		strings = decoded;
	}
	 
}

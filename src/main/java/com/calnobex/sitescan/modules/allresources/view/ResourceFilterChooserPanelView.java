/*
 * Side panel listing resource filters in a one-column, headerless, single-selection table inside a
 * scroll pane that scrolls only vertically, with a one-pixel right border. The column hands each
 * row's ResourceFilter unchanged to ResourceFilterListCellRenderer, which names the type through
 * ResourceFilterTypeDescription::getNameStringKey. Callers reach the table through
 * getResourceFilterTable; this class loads no rows itself.
 */
package com.calnobex.sitescan.modules.allresources.view;

import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.CalculatedTableColumn;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.sitescan.gui.ResourceFilterTypeDescription;
import com.calnobex.websiteauditor.data.ResourceFilter;

import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class ResourceFilterChooserPanelView extends LocalizedForm {
	/**
	 * Table over ResourceFilter rows with header, grid and cell spacing removed, so the renderer's
	 * own borders and backgrounds mark each row.
	 */
	public static class ResourceFilterTable extends CustomizableTable<ResourceFilter> {
		public ResourceFilterTable() {
			super(new CustomizibleTableModel());

			setTableHeader(null);
			setShowGrid(false);
			setIntercellSpacing( new Dimension(0,0));
			setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

			// The column returns the whole row object, because the renderer needs both the filter
			// type and its resource count.
			addColumn(new CalculatedTableColumn<ResourceFilter, ResourceFilter>(StringKey.NULL_STRING_KEY) {
				public Class<ResourceFilter> getColumnClass() {
					return ResourceFilter.class;
				}

				@Override
				public ResourceFilter getValueAt(ResourceFilter message) {
					return message;
				}
			}).setCellRenderer(new ResourceFilterListCellRenderer(ResourceFilterTypeDescription::getNameStringKey));
		}
	}
	
	private ResourceFilterTable resourceFilterTable;

	private static final String[] STRINGS;

	static {
		String[] strings = new String[2];
		decodeStrings("", '\u0011', 2, strings, 0);
		STRINGS = strings;
	}

	public ResourceFilterChooserPanelView() {
		super(STRINGS[0], STRINGS[1], false);

		setBorder(BorderFactory_SC.matteBorder_SC(0, 0, 0, 1, ColorUtil.LIGHT_BORDER_COLOR));

		resourceFilterTable = new ResourceFilterTable();
		// Repeats the mode already set inside the ResourceFilterTable constructor.
		resourceFilterTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// With horizontal scrolling off, the single column is never scrolled sideways.
		JScrollPane scrollPane = new JScrollPane(resourceFilterTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setBorder(EMPTY_BORDER);
		add(scrollPane, cc.xy(1, 1));
	}

	public ResourceFilterTable getResourceFilterTable() {
		return resourceFilterTable;
	}

	// Decodes the length-prefixed segments of the data; the first segment's length is passed separately
	private static int decodeStrings(String data, int firstLength, int key, String[] target, int offset) {
		int count = offset;
		int length = firstLength;
		int position = 0;
		while (true) {
			// A segment that would run past the end is dropped and decoding stops.
			if (position + length > data.length()) {
				return count;
			}
			char[] chars = data.substring(position, position + length).toCharArray();
			for (int index = 0; index < chars.length; index++) {
				// Same XOR scheme as in the other views, but with this class's own seven-step
				// mask.
				chars[index] = (char) (chars[index] ^ (key ^ mask(index)));
			}
			target[count++] = new String(chars).intern();
			position += length;
			if (position >= data.length()) {
				return count;
			}
			// The char after each segment gives the next segment's length.
			length = data.charAt(position);
			position++;
		}
	}

	private static int mask(int index) {
		switch (index % 7) {
			case 0:
				return 94;
			case 1:
				return 9;
			case 2:
				return 11;
			case 3:
				return 80;
			case 4:
				return 9;
			case 5:
				return 42;
			default:
				return 110;
		}
	}
}

/*
 * Builds the table for choosing pages to put in a sitemap. A static initializer decodes a string
 * table that supplies the date pattern, the column header keys and the placeholder texts. The
 * constructor then adds eight columns with their renderers and editors and applies a workspace
 * that lists those columns. The nested renderer's formatValue is also used by
 * LastModifiedTableColumn, so its cells and its toString output match.
 */
package com.calnobex.sitescan.gui;

import com.calnobex.commons.application.data.ctable.ColumnsPropertyImpl;
import com.calnobex.commons.application.data.ctable.WorkspaceImpl;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.ColumnType;
import com.calnobex.commons.application.gui.ctable.column.FactorTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.column.FieldTableColumn;
import com.calnobex.commons.application.gui.ctable.column.SelectedTableColumn;
import com.calnobex.commons.application.gui.ctable.editor.BooleanGreenTableCellEditor;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.application.gui.ctable.model.SelectableTableModel;
import com.calnobex.commons.application.gui.ctable.renderer.BooleanGreenTableCellRenderer;
import com.calnobex.commons.application.gui.ctable.renderer.ClickableUrlFileHomepageTableCellRenderer;
import com.calnobex.commons.application.gui.ctable.renderer.HTTPResponseCodeTableCellRenderer;
import com.calnobex.commons.application.gui.ctable.renderer.UrlFileHomepageCellRenderer;
import com.calnobex.commons.application.gui.editableheader.BooleanGreenHeaderTableCellRenderer;
import com.calnobex.commons.application.modules.io.searchengine.data.fields.CompositPopularityMapField;
import com.calnobex.commons.gui.renderer.ApearingClickableTableCellRenderer;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.sitescan.gui.renderer.RobotsTableCellRenderer;
import com.calnobex.sitescan.gui.renderer.UpgradePagesTableCellEditorAndRenderer;
import com.calnobex.sitescan.gui.renderer.WAClickableFileUrlHomepageCellEditor;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Component;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

public class SelectPagesForSitemapTable extends CustomizableTable<WebsiteAuditorPage> {

	/**
	 * Package-visible because PriorityTableCellRenderer also shows this text for a -1 priority.
	 */
	static final StringKey missingValueKey;
	private static final StringKey skippedValueKey;
	private static final StringKey errorValueKey;
	/**
	 * Shared by every last-modified cell and by LastModifiedTableColumn through formatValue.
	 */
	private static final DateFormat dateFormat;
	/**
	 * Filled once by the static initializer; index 0 is the date pattern, and indexes 1 to 7 back
	 * the header and placeholder keys built below.
	 */
	private static final String[] strings;

	// decodes the string table: two encoded blocks, each made of length-prefixed parts
	static {
		String[] decoded = new String[8];
		int count = 0;
		String data = "";
		int dataLength = data.length();
		// The first part's length is fixed here; each later length is read from the character that
		// follows the previous part.
		int partLength = '\n';
		int key = 34;
		boolean lastBlock = false;
		int offset = -1;
		// Trace for the first block: offset goes from -1 to 0, characters 0 to 9 are decoded,
		// offset becomes 10, the character at index 10 gives the next length, and the next pass
		// starts at 11.
		while (true) {
			offset++;
			char[] chars = data.substring(offset, Math.min(offset + partLength, dataLength)).toCharArray();
			for (int j = 0; j < chars.length; j++) {
				int mask;
				switch (j % 7) {
					case 0:
						mask = 76;
						break;
					case 1:
						mask = 111;
						break;
					case 2:
						mask = 108;
						break;
					case 3:
						mask = 114;
						break;
					case 4:
						mask = 122;
						break;
					case 5:
						mask = 94;
						break;
					default:
						mask = 25;
						break;
				}
				// Each character is XORed with the block key combined with one of seven masks,
				// picked by the character's position in the part.
				chars[j] = (char) (chars[j] ^ (key ^ mask));
			}
			decoded[count++] = new String(chars).intern();
			offset += partLength;
			// Math.min in the substring call keeps a part that runs past the end of the data from
			// throwing.
			if (offset < dataLength) {
				partLength = data.charAt(offset);
				continue;
			}
			// A second pass through this check ends the loop, so at most two blocks are read.
			if (lastBlock) {
				break;
			}
			// the second block uses its own key
			lastBlock = true;
			data = "";
			dataLength = data.length();
			partLength = ';';
			key = 18;
			offset = -1;
		}
		// The StringKeys and the date format can only be built after the whole table has been
		// decoded.
		strings = decoded;
		missingValueKey = new WebsiteAuditorStringKey(strings[1]);
		skippedValueKey = new WebsiteAuditorStringKey(strings[4]);
		errorValueKey = new WebsiteAuditorStringKey(strings[6]);
		dateFormat = new SimpleDateFormat(strings[0]);
	}

	/**
	 * Right-aligns last-modified cells and turns the stored Long into display text.
	 */
	static class LastModifiedTableCellRenderer extends DefaultTableCellRenderer {

		private LastModifiedTableCellRenderer() {
			this.setHorizontalAlignment(RIGHT);
		}

		/**
		 * Returns an empty string for null. The values -1, -3 and -2 give the missing, skipped and
		 * error texts, and any other value is formatted as epoch milliseconds, so -3 gives the
		 * skipped text.
		 */
		static String formatValue(Long longValue) {
			String value = "";
			if (longValue != null) {
				if (longValue == -1L) {
					return missingValueKey.getString();
				}

				if (longValue == -3L) {
					return skippedValueKey.getString();
				}

				if (longValue == -2L) {
					return errorValueKey.getString();
				}

				value = dateFormat.format(new Date(longValue));
			}

			return value;
		}

		@Override
		public Component getTableCellRendererComponent(JTable stable, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			// A null value is passed to the default renderer as is, so the cell stays empty.
			if (value != null) {
				value = formatValue((Long) value);
			}

			return super.getTableCellRendererComponent(stable, value, isSelected, hasFocus, row, column);
		}
	}

	/**
	 * Each addColumn call appends a column, so the order of these calls sets the order of the
	 * columns.
	 */
	public SelectPagesForSitemapTable(ProviderFinder finder) {
		super((CustomizibleTableModel) new SelectableTableModel());

		// Passes this table twice: once as the column's typed table field and once as the
		// customizable table the superclass needs.
		SelectedTableColumn selectedTableColumn = new SelectionTableColumn(this, new WebsiteAuditorStringKey(strings[2]), this);
		TableColumn selectedColumn = addColumn(selectedTableColumn, new BooleanGreenTableCellRenderer(), new BooleanGreenTableCellEditor());
		selectedColumn.setHeaderRenderer(new BooleanGreenHeaderTableCellRenderer(this));

		// Maps a row index to that page's URL, or to null when the model has no page for that row;
		// the clickable renderer and the plain renderer use the same function.
		WAClickableFileUrlHomepageCellEditor cellEditor = new WAClickableFileUrlHomepageCellEditor(finder, (row) -> {
			WebsiteAuditorPage page = getCustomizibleTableModel().getRow(row);
			return page != null ? page.getUrl() : null;
		});
		ApearingClickableTableCellRenderer pageNameRenderer = new ApearingClickableTableCellRenderer(
				new ClickableUrlFileHomepageTableCellRenderer(cellEditor.getFunction(), cellEditor),
				new UrlFileHomepageCellRenderer(cellEditor.getFunction())
		);
		UpgradePagesTableCellEditorAndRenderer pageNameTableCellRenderer = new UpgradePagesTableCellEditorAndRenderer(finder, pageNameRenderer, cellEditor);
		addColumn(new WAPageTableColumn(finder), pageNameTableCellRenderer);
		
		// The returned TableColumn is kept because its identifier is needed for the workspace list
		// below.
		TableColumn httpResponseCodeColumn = addColumn(new FactorTypeTableColumn(new CompositPopularityMapField(WebsiteAuditorPage.POPULARITY_MAP, SearchEngineFactorsList.HTTP_RESPONSE_CODE_FACTOR_TYPE), ColumnType.TEXT).useToClipboardWithRenderer(true), new HTTPResponseCodeTableCellRenderer());

		// The column formats values with the same formatter as the renderer added next to it.
		FieldTableColumn sitemapLastModifiedTableColumn = new LastModifiedTableColumn(this, WebsiteAuditorPage.SITEMAP_LAST_MODIFIED, new WebsiteAuditorStringKey(strings[3]));
		addColumn(sitemapLastModifiedTableColumn, new LastModifiedTableCellRenderer());

		addColumn(new FieldTableColumn(WebsiteAuditorPage.SITEMAP_CHANGE_FREQUENCY, new WebsiteAuditorStringKey(strings[5])));

		// Priority cells go through PriorityTableCellRenderer, which handles the -1 and -2 values.
		addColumn(new FieldTableColumn(WebsiteAuditorPage.SITEMAP_PRIORITY, new WebsiteAuditorStringKey(strings[7])), new PriorityTableCellRenderer(this));

		SitemapHreflangTableColumn hreflangTableColumn = new SitemapHreflangTableColumn();
		addColumn(hreflangTableColumn, new SitemapHreflangTableCellRenderer());

		// The renderer is set on the returned TableColumn instead of being passed to addColumn.
		TableColumn robotsTextColumn = addColumn(new FactorTypeTableColumn(new CompositPopularityMapField(WebsiteAuditorPage.POPULARITY_MAP, SearchEngineFactorsList.ROBOTS_FACTOR_TYPE)));
		robotsTextColumn.setCellRenderer(new RobotsTableCellRenderer());

		// Lists one ColumnsPropertyImpl for each of the eight added columns, in the order they
		// were added, keyed by field key or column identifier; TableColumn identifiers are
		// Objects, so they are cast to String.
		List columnsPropertyList = new ArrayList<>();
		columnsPropertyList.add(new ColumnsPropertyImpl(selectedTableColumn.getIdentifier()));
		columnsPropertyList.add(new ColumnsPropertyImpl(WebsiteAuditorPage.FILE_NAME.getKey()));
		columnsPropertyList.add(new ColumnsPropertyImpl((String) httpResponseCodeColumn.getIdentifier()));
		columnsPropertyList.add(new ColumnsPropertyImpl(WebsiteAuditorPage.SITEMAP_LAST_MODIFIED.getKey()));
		columnsPropertyList.add(new ColumnsPropertyImpl(WebsiteAuditorPage.SITEMAP_CHANGE_FREQUENCY.getKey()));
		columnsPropertyList.add(new ColumnsPropertyImpl(WebsiteAuditorPage.SITEMAP_PRIORITY.getKey()));
		columnsPropertyList.add(new ColumnsPropertyImpl(hreflangTableColumn.getIdentifier()));
		columnsPropertyList.add(new ColumnsPropertyImpl((String) robotsTextColumn.getIdentifier()));

		// The workspace gets this list and the file-name key, and applyView then applies it to the
		// table.
		WorkspaceImpl workspace = new WorkspaceImpl(columnsPropertyList, true, WebsiteAuditorPage.FILE_NAME.getKey(), true, null);
		applyView(workspace);
	}

}

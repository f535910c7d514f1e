/*
 * Shows hreflang entries in a two-column table: a locale column whose renderer and editor take a
 * predicate telling which rows are the page itself, and a URL column drawn with open-URL
 * renderers. The constructor builds the model, adds both columns and applies an initial view
 * listing both column ids. addEditAction and addRemoveAction turn the editor's table and row
 * callbacks into row objects through getRow, which gives null for rows outside the table. A static
 * flag is shared by every instance.
 */
package com.calnobex.sitescan.modules.pagestab.hreflangeditor.view;

import com.calnobex.commons.application.data.ctable.ColumnsPropertyImpl;
import com.calnobex.commons.application.data.ctable.WorkspaceImpl;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.gui.ctable.editorrenderer.SimpleOpenUrlRenderer;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.sitescan.gui.renderer.UpgradePagesTableCellEditorAndRenderer;
import com.calnobex.sitescan.modules.pagestab.hreflangeditor.data.LocalizationHreflangView;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;

public class HreflangTable extends CustomizableTable<LocalizationHreflangView> {
	/**
	 * Set in the static block from STRINGS[1] and also used as the URL column's id in the initial
	 * view.
	 */
	public static final String URL;

	/**
	 * The locale column's editor; addEditAction and addRemoveAction attach only to this instance,
	 * not to the renderer.
	 */
	private final HreflangTableCellEditorRenderer cellEditorRenderer;

	/**
	 * Static, so one value is shared by all tables; it starts true.
	 */
	private static boolean flag = true;

	private static final String[] STRINGS;

	// Decodes the class's string table.
	static {
		final int[] mask = { 88, 74, 43, 91, 61, 58, 96 };
		String[] strings = new String[6];
		int count = 0;
		String data = "";
		int dataLength = data.length();
		int partLength = '&';
		int key = 35;
		boolean lastData = false;
		int index = -1;
		while (true) {
			index++;
			char[] chars = data.substring(Math.min(index, data.length()), Math.min(index + partLength, data.length())).toCharArray();
			int pos = 0;
			while (pos < chars.length) {
				chars[pos] = (char) (chars[pos] ^ (key ^ mask[pos % 7]));
				pos++;
			}
			strings[count++] = new String(chars).intern();
			if ((index += partLength) < dataLength) {
				partLength = data.charAt(index);
				continue;
			}
			if (lastData) {
				break;
			}
			data = "";
			dataLength = data.length();
			partLength = '\b';
			key = 62;
			lastData = true;
			index = -1;
		}
		STRINGS = strings;
		URL = STRINGS[1];
	}

	public HreflangTable(Controller controller) {
		super(new CustomizibleTableModel<LocalizationHreflangView>());
		this.setRowHeight(ScalingUtil.int_SC(39));
		this.setSelectionMode(
				ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		// Looks up a row in the model by index and asks whether it is the page itself; the cast is
		// needed because the model returns its rows untyped.
		Predicate<Integer> isViewSelfPage = row -> ((LocalizationHreflangView) getCustomizibleTableModel().getRow(row)).isSelfPage();
		TableColumn hreflangLocaleColumn = this.addColumn(new HreflangValueColumn(this,
				new WebsiteAuditorStringKey(STRINGS[3]), STRINGS[2]));
		// Renderer and editor are separate instances sharing the same predicate, so actions added
		// to the editor never reach the renderer.
		hreflangLocaleColumn.setCellRenderer(new HreflangTableCellEditorRenderer(isViewSelfPage));
		cellEditorRenderer = new HreflangTableCellEditorRenderer(isViewSelfPage);
		hreflangLocaleColumn.setCellEditor(cellEditorRenderer);
		this.addColumn(new HreflangUrlColumn(this, new WebsiteAuditorStringKey(STRINGS[0]),
						STRINGS[5]),
				new UpgradePagesTableCellEditorAndRenderer(controller,
						new SimpleOpenUrlRenderer(), new SimpleOpenUrlRenderer()));

		// Column ids in the order they are listed here form the initial view applied to the table.
		List columns = new ArrayList<>();
		columns.add(new ColumnsPropertyImpl(STRINGS[4]));
		columns.add(new ColumnsPropertyImpl(URL));
		this.applyView(new WorkspaceImpl(columns, true, STRINGS[4], true, null));
	}

	public void addEditAction(Consumer<LocalizationHreflangView> consumer) {
		// The column argument is dropped, and the consumer gets null when the row is out of range.
		cellEditorRenderer.addEditAction((actionEvent, table, row, column) ->
				consumer.accept(getRow((CustomizableTable) table, row)));
	}

	public void addRemoveAction(BiConsumer<ActionEvent, LocalizationHreflangView> consumer) {
		cellEditorRenderer.addRemoveAction((actionEvent, table, row, column) ->
				consumer.accept(actionEvent, getRow((CustomizableTable) table, row)));
	}

	/**
	 * Row -1 or any row at or past the row count returns null; in a 5-row table row 5 gives null
	 * and row 4 gives the last entry.
	 */
	private static LocalizationHreflangView getRow(CustomizableTable table, int row) {
		LocalizationHreflangView view = null;
		if(row != -1 &&
				row < table.getRowCount()) {
			view = (LocalizationHreflangView) table.getCustomizibleTableModel().getRow(row);
		}
		return view;
	}

	public static void setFlag(boolean value) {
		flag = value;
	}

	public static boolean getFlag() {
		return flag;
	}

	/**
	 * Returns true only after setFlag(false).
	 */
	public static boolean isFlagCleared() {
		return !getFlag();
	}
}

/*
 * Builds a form panel with a toolbar holding select-all and select-none buttons above a scrollable
 * table of report-template page descriptions, each row carrying a checkbox column. The constructor
 * places the toolbar in grid cell (1,1) and the table in (1,3) of the inherited builder. The
 * buttons are only exposed through getters and get no listeners here, so the code that wires them
 * is expected to call ElementTable.selectAll. Labels and keys come from the STRINGS table, which
 * is filled once when the class loads.
 */
package com.calnobex.websiteauditor.views.template;

import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.application.gui.ctable.model.SelectableTableModel;
import com.calnobex.commons.application.gui.ctable.column.SelectedTableColumn;
import com.calnobex.commons.application.modules.report.data.ReportTemplateGeneratorSettings;
import com.calnobex.commons.application.data.ctable.ColumnsPropertyImpl;
import com.calnobex.commons.application.data.ctable.WorkspaceImpl;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedToolBar;
import com.calnobex.commons.gui.locale.LocalizedToolBarButton;
import com.calnobex.commons.gui.locale.ToolBarButtonHelper;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JScrollPane;

import java.util.ArrayList;
import java.util.List;

public class WAAddReportTemplateSelectElementsPagesPanelView extends LocalizedForm {

	/**
	 * Each entry is produced by decode during class initialisation, so all are ready before the
	 * constructor reads STRINGS by index.
	 */
	private static final String[] STRINGS = {
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode("")
	};

	private ElementTable table;
	private JButton selectAllButton;
	private JButton selectNoneButton;
	
	public WAAddReportTemplateSelectElementsPagesPanelView() {
		super(STRINGS[4], STRINGS[1], false);
		LocalizedToolBar toolbar = new LocalizedToolBar();
		selectAllButton = new LocalizedToolBarButton(new WebsiteAuditorStringKey(STRINGS[3]), STRINGS[0], ToolBarButtonHelper.RIGHT);
		toolbar.addItem(selectAllButton);
		selectNoneButton = new LocalizedToolBarButton(new WebsiteAuditorStringKey(STRINGS[2]), STRINGS[5], ToolBarButtonHelper.RIGHT);
		toolbar.addItem(selectNoneButton);
		toolbar.addItem(Box.createHorizontalBox(), 1.0, 17);
		builder.add(toolbar.getToolBar(), cc.xy(1, 1));
		
		table = new ElementTable();
		builder.add(new JScrollPane(table), cc.xy(1, 3));
	}

	// XOR-decodes an obfuscated string literal with a repeating five-value key.
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 12;
					break;
				case 1:
					key = 84;
					break;
				case 2:
					key = 120;
					break;
				case 3:
					key = 106;
					break;
				default:
					key = 106;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		// Interning makes equal results share one String instance.
		return new String(chars).intern();
	}
	
	public JButton getSelectAllButton() {
		return selectAllButton;
	}
	
	public JButton getSelectNoneButton() {
		return selectNoneButton;
	}
	public ElementTable getTable() {
		return table;
	}

	public static class ElementTable extends CustomizableTable<ReportTemplateGeneratorSettings.PageDescriptionRW> {
		private SelectedTableColumn<ReportTemplateGeneratorSettings.PageDescriptionRW> selectionColumn;
		
		public ElementTable() {
			// The selectable model is cast to the model type that the superclass constructor
			// expects.
			super(false, (CustomizibleTableModel) new SelectableTableModel());
			selectionColumn = new SelectionColumn(this, this);
			addColumn(selectionColumn);
			IdentifierColumn identifColumn = new IdentifierColumn(null);
			addColumn(identifColumn);
			
			// Column widths are keyed by identifier, so this list reuses the identifiers of the
			// two columns just added, plus the "#" column.
			List columnsList = new ArrayList();
			columnsList.add(new ColumnsPropertyImpl("#", 15));
			columnsList.add(new ColumnsPropertyImpl(selectionColumn.getIdentifier(), 50));
			columnsList.add(new ColumnsPropertyImpl(identifColumn.getIdentifier(), 500));
			
			applyView(new WorkspaceImpl(columnsList, true, null, true, null));			
		}
		
		/**
		 * Writes the select value into the selection cell of every current row: true ticks all
		 * rows and false clears them. An empty table leaves the loop at once.
		 */
		public void selectAll(boolean select) {
			int rowCount = this.getRowCount();
			int r = 0;
			while (r < rowCount) {
				// The view index of the selection column is looked up on each pass, so the right
				// cell is written even after the user drags that column elsewhere.
				this.setValueAt(select, r, getColumnModel().getColumnIndex(this.selectionColumn.getIdentifier()));
				r++;
			}
		}
	}
}

/*
 * Shows the pages that link to one page. The shared base view builds the title, a LinksToTopPanel
 * of totals and a LinksToPageTable by calling this class's factory methods from its constructor.
 * setTableData loads the rows and sets the total; the dofollow and other-tag counts arrive
 * separately as ready-made strings.
 */
package com.calnobex.sitescan.modules.pagestab.details.view;

import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.gui.ctable.action.CopyTableColumnAction;
import com.calnobex.commons.application.gui.ctable.model.ListModel;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.sitescan.modules.pagestab.details.data.table.LinksToPageTable;
import com.calnobex.sitescan.modules.pagestab.details.data.table.entity.ToPageData;

import java.util.List;

import javax.swing.Action;
import javax.swing.JPopupMenu;

public class LinksToView extends TopPanelAndTableView<LinksToTopPanel, LinksToPageTable> {

	/**
	 * Used as the string key of the title label and of the table's popup menu; both read it
	 * through getTitleKey while the base constructor runs.
	 */
	private static final String title = decode("", 76);

	public LinksToView(Controller controller) {
		super(controller);
	}

	@Override
	protected Action createCopyAction(JPopupMenu menu) {
		// Copies each selected row's source page URL in Unicode form; a null row, or a row without
		// a source page, copies as an empty string.
		return new CopyTableColumnAction<>(controller, table, o -> {
			if (o == null) return ""; //$NON-NLS-1$
			if (o.getFromPage() == null) return ""; //$NON-NLS-1$
			return o.getFromPage().toUnicodeString();
		});
	}

	@Override
	protected String getTitleKey() {
		return title;
	}

	@Override
	protected LinksToTopPanel createModel() {
		return new LinksToTopPanel();
	}

	@Override
	protected LinksToPageTable createTable() {
		return new LinksToPageTable(controller);
	}

	public void setTableData(List<ToPageData> linksToPage) {
		// The selection is saved before the model is replaced and put back afterwards, so
		// reloading the list keeps the user's selected rows.
		AbstractCustomizableTable.Selection selection = table.storeSelection();
		table.getModel().setListModel(new ListModel<>(linksToPage));
		selection.restoreSelection();
		// The total is the size of the list passed in; a null list gives 0.
		topPanel.getTotalLinksLabel().setText(String.valueOf(linksToPage == null ? 0 : linksToPage.size()));
	}

	public void setDoFollowResources(String value) {
		topPanel.getDoFollowLabel().setText(value);
	}

	public void setOtherTags(String value) {
		topPanel.getOtherTagsLabel().setText(value);
	}

	// Decodes the obfuscated string constant of this class.
	private static String decode(String encoded, int key) {
		char[] chars = encoded.toCharArray();
		int index = 0;
		while (index < chars.length) {
			int mask;
			switch (index % 7) {
				case 0:
					mask = 28;
					break;
				case 1:
					mask = 77;
					break;
				case 2:
					mask = 64;
					break;
				case 3:
					mask = 108;
					break;
				case 4:
					mask = 16;
					break;
				case 5:
					mask = 87;
					break;
				default:
					mask = 20;
					break;
			}
			// Each char is XORed with key ^ mask, and the mask cycles through seven values by
			// index mod 7, so index 7 uses the same mask as index 0; the result is interned.
			chars[index] = (char) (chars[index] ^ (key ^ mask));
			index++;
		}
		return new String(chars).intern();
	}
}

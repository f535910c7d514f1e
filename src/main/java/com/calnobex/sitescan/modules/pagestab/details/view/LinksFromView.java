/*
 * Shows the links found on a page as a LinksFromPageTable under a LinksFromTopPanel, which the
 * base view builds through createModel and createTable. setTableData swaps the table's rows while
 * keeping the selection and sets the total count. setComboBoxData fills the filter choices and
 * refilters the table. The other counts come from outside: a caller can register a function that
 * updateLabels feeds with the rows now in the table model, and the setters pass ready-made strings
 * to the top panel.
 */
package com.calnobex.sitescan.modules.pagestab.details.view;

import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.application.gui.ctable.model.ListModel;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.sitescan.modules.pagestab.details.data.table.LinksFromPageTable;
import com.calnobex.websiteauditor.data.LinkResourceSource;
import com.calnobex.websiteauditor.data.PageContainer;
import com.calnobex.websiteauditor.data.ResourceFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.Action;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JPopupMenu;

public class LinksFromView extends TopPanelAndTableView<LinksFromTopPanel, LinksFromPageTable> {

	private static final String title = decode("", 94);

	/**
	 * Optional; while it is null, updateLabels does nothing, and the dofollow and broken labels
	 * keep whatever text was last set.
	 */
	private Consumer<List<PageContainer<LinkResourceSource>>> updateLabelsFunction;

	public LinksFromView(Controller controller) {
		super(controller);
	}

	@Override
	protected Action createCopyAction(JPopupMenu menu) {
		return new CopyPageContainerUrlTableColumnAction<PageContainer<LinkResourceSource>>(controller, table);
	}

	@Override
	protected String getTitleKey() {
		return title;
	}

	@Override
	protected LinksFromTopPanel createModel() {
		return new LinksFromTopPanel();
	}

	@Override
	protected LinksFromPageTable createTable() {
		return new LinksFromPageTable(controller);
	}

	public void setTableData(List<PageContainer<LinkResourceSource>> linksFromPage) {
		// Order matters here: the selection must be stored before setListModel replaces the rows
		// it refers to.
		AbstractCustomizableTable.Selection selection = table.storeSelection();
		table.getModel().setListModel(new ListModel<>(linksFromPage));
		selection.restoreSelection();
		// A null list shows a total of 0.
		topPanel.setTotalLinks(String.valueOf(linksFromPage == null ? 0 : linksFromPage.size()));
	}

	public void setComboBoxData(ResourceFilter[] filters) {
		// A null or empty array hides the combo box and leaves its old model and the table's
		// filter unchanged. Otherwise the table is refiltered after the new model is set.
		topPanel.getComboBox().setVisible(filters != null && filters.length != 0);
		if (filters == null || filters.length == 0) return;
		topPanel.getComboBox().setModel(new DefaultComboBoxModel<>(filters));
		table.refreshFilter();
	}

	@Override
	protected void updateLabels() {
		if (updateLabelsFunction != null) {
			updateLabelsFunction.accept(getTableRows());
		}
	}

	public void setBrokenLinks(String brokenLinksValue) {
		topPanel.setBrokenLinks(brokenLinksValue);
	}

	public void setDoFollowLinks(String doFollowLinksValue) {
		topPanel.setDoFollowLinks(doFollowLinksValue);
	}

	public void setTotalLinksLabel(String totalLinksValue) {
		topPanel.setTotalLinks(totalLinksValue);
	}

	public void setUpdateLabelsDataFunction(Consumer<List<PageContainer<LinkResourceSource>>> function) {
		this.updateLabelsFunction = function;
	}

	private List<PageContainer<LinkResourceSource>> getTableRows() {
		CustomizibleTableModel<PageContainer<LinkResourceSource>> tableModel = table.getModel();
		// Rows are read from the model in model index order, not in the view's sorted order.
		List<PageContainer<LinkResourceSource>> rows = new ArrayList<>(tableModel.getRowCount());
		for (int i = 0; i < tableModel.getRowCount(); i++) {
			rows.add(tableModel.getRow(i));
		}
		return rows;
	}

	// Decodes the obfuscated string constant of this class.
	private static String decode(String encoded, int key) {
		char[] chars = encoded.toCharArray();
		int index = 0;
		while (index < chars.length) {
			int mask;
			switch (index % 7) {
				case 0:
					mask = 48;
					break;
				case 1:
					mask = 30;
					break;
				case 2:
					mask = 40;
					break;
				case 3:
					mask = 77;
					break;
				case 4:
					mask = 113;
					break;
				case 5:
					mask = 91;
					break;
				default:
					mask = 127;
					break;
			}
			chars[index] = (char) (chars[index] ^ (key ^ mask));
			index++;
		}
		return new String(chars).intern();
	}
}

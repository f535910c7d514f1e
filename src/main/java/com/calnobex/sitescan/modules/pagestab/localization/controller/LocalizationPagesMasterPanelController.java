/*
 * Master side of the pages split view. It lists the pages from LocalizationPageManager in a table
 * and calls fireMasterChanged when the selection settles or the table model changes. refreshData
 * reloads the list and selects the first row. The remove-all-tags menu item forwards to
 * LocalizationPanelController.removeAllTags.
 */
package com.calnobex.sitescan.modules.pagestab.localization.controller;

import com.calnobex.commons.application.controllers.masterslave.AbstractMasterPanelController;
import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.errorproof.ErrorProofListSelectionListener;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.sitescan.modules.pagestab.localization.LocalizationPageManager;
import com.calnobex.sitescan.modules.pagestab.localization.data.LocalizationPageData;
import com.calnobex.sitescan.modules.pagestab.localization.view.LocalizationMasterTableView;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.List;

public class LocalizationPagesMasterPanelController extends AbstractMasterPanelController {

	private LocalizationMasterTableView masterTable;

	protected LocalizedPanel createView() {
		int[] flags = LocalizationPanelController.getSharedIntArray();
		this.masterTable = new LocalizationMasterTableView(this);
		// Events with getValueIsAdjusting true are skipped, so dragging across rows fires one
		// master change when the selection settles.
		this.masterTable.getPagesTable().getSelectionModel().addListSelectionListener(ErrorProofListSelectionListener.newInstance(e -> {
			if (!e.getValueIsAdjusting()) {
				this.fireMasterChanged();
			}
		}));
		masterTable.getRemoveAllTagMenuItem().addActionListener( ErrorProofActionListener.newInstance(() -> {this.getNotNullProvider(LocalizationPanelController.class).removeAllTags();}));
		// Model changes fire the master change later through ThreadSafeUtil.invokeLater instead of
		// inside the model's own event.
		this.masterTable.getPagesTable().getCustomizibleTableModel().addTableModelListener(e -> {
			ThreadSafeUtil.invokeLater(this::fireMasterChanged);
		});
		if (WebsiteAuditorStringKey.getFlag() != 0) {
			LocalizationPanelController.setSharedIntArray(new int[1]);
		}
		return this.masterTable;
	}
	
	protected void initController() throws Exception {
		
	}

	protected void refreshData() throws Exception {
		List<LocalizationPageData> pages = this.getNotNullProvider(LocalizationPageManager.class).getPages();

		this.masterTable.getPagesTable().getCustomizibleTableModel().setData(pages);
		// An empty list leaves nothing selected; otherwise row 0 is selected, which also fires the
		// selection listener above.
		if (!pages.isEmpty()) {
			this.masterTable.getPagesTable().getSelectionModel().setSelectionInterval(0, 0);
		}
	}
	
	/**
	 * Returns null, after printing the stack trace, when the table throws
	 * IndexOutOfBoundsException, so callers must handle a missing selection.
	 */
	public LocalizationPageData getSelectedRow() {
		try {
			return this.masterTable.getPagesTable().getSelectedRowValue();
		}catch( IndexOutOfBoundsException e ) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns table with pages.
	 * 
	 * @return table with pages.
	 */
	public AbstractCustomizableTable<LocalizationPageData> getTable() {
		return this.masterTable.getPagesTable();
	}
	
	/**
	 * Empties the pages table when this controller is released.
	 */
	protected void released() {
		this.getTable().clear();
	}
}

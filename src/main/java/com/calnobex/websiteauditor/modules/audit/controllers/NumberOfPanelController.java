/*
 * Base controller for a panel that shows a page-audit factor's result as a list in a table.
 * createView asks the subclass for the list view and keeps it. refreshData then reads the current
 * audit result, takes its item list, fills the table and applies the saved column view for that
 * factor type. released clears the table. Two static text fields are shared by every instance and
 * are read by other controller classes.
 */
package com.calnobex.websiteauditor.modules.audit.controllers;

import com.calnobex.commons.application.modules.audit.page.onpage.result.ListPageAuditResult;
import com.calnobex.commons.data.table.api.IWorkspace;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.sitescan.data.providers.AuditResultProvider;
import com.calnobex.websiteauditor.modules.audit.data.PageAuditResultView;
import com.calnobex.websiteauditor.modules.audit.views.AbstractListDetailsPanelView;
import com.calnobex.websiteauditor.modules.pageaudit.factor.details.PageAuditWorkspacesProvider;

import java.util.List;

public abstract class NumberOfPanelController<T> extends PanelController {
	private AbstractListDetailsPanelView<T> listView;
	/**
	 * Static, so one value is shared by every controller; the bottom-panel and recommendation
	 * controllers read both fields through the static getters.
	 */
	private static String cachedText;
	private static String marker;

	static {
		if(getCachedText() != null) {
			setCachedText("");
		}

	}

	protected void initController() throws Exception {
	}

	protected LocalizedPanel createView() {
		// listView is set only here, so refreshData depends on createView having run first;
		// otherwise it fails on a null view.
		this.listView = this.createListDetailsView();
		return this.listView;
	}

	protected abstract AbstractListDetailsPanelView<T> createListDetailsView();

	protected PageAuditResultView getPageAuditResultView() {
		AuditResultProvider provider = (AuditResultProvider)this.getProvider(AuditResultProvider.class);
		return (PageAuditResultView)provider.getAuditResult();
	}

	protected List<T> getListItems(PageAuditResultView pageAuditResultView) {
		// Assumes the result is a ListPageAuditResult; any other result type throws
		// ClassCastException at this cast. A subclass can override this method to read another
		// result type.
		ListPageAuditResult listPageAuditResult = (ListPageAuditResult)pageAuditResultView.getAuditResult();
		return listPageAuditResult.getList();
	}

	protected void refreshData() throws Exception {
		PageAuditResultView pageAuditResultView = this.getPageAuditResultView();
		List<T> listItems = this.getListItems(pageAuditResultView);
		this.listView.setTableData(listItems);
		// The workspace is looked up by the factor type, so each factor keeps its own table
		// layout. It is applied after setTableData, so it acts on the new rows.
		PageAuditWorkspacesProvider workspacesProvider = (PageAuditWorkspacesProvider)this.getNotNullProvider(PageAuditWorkspacesProvider.class);
		IWorkspace workspace = workspacesProvider.getWorkspace(pageAuditResultView.getPageAuditFactorType());
		this.listView.getTable().applyView(workspace);
	}

	protected void released() {
		// Covers a release that comes before createView ran, when listView is still null.
		if(this.listView != null) {
			this.listView.getTable().clear();
		}

	}

	public static void setCachedText(String cachedText) {
		NumberOfPanelController.cachedText = cachedText;
	}

	public static String getCachedText() {
		return cachedText;
	}

	public static void setMarker(String marker) {
		NumberOfPanelController.marker = marker;
	}

	public static String getMarker() {
		return marker;
	}
}

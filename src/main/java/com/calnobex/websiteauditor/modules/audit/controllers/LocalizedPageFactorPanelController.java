/*
 * Panel controller that shows the hreflang list of a localization page audit result in a table.
 * refreshData reads the current result from the AuditResultProvider, fills the view's table, and
 * then applies the workspace that PageAuditWorkspacesProvider keeps for that result's factor type.
 * released clears the same table. refreshData uses the view field without a null check, so
 * createView must have run before it.
 */
package com.calnobex.websiteauditor.modules.audit.controllers;

import com.calnobex.commons.data.table.api.IWorkspace;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.sitescan.data.providers.AuditResultProvider;
import com.calnobex.websiteauditor.modules.audit.data.PageAuditResultView;
import com.calnobex.websiteauditor.modules.audit.page.technical.result.LocalizationPageAuditResult;
import com.calnobex.websiteauditor.modules.audit.views.LocalizedPageFactorPanelView;
import com.calnobex.websiteauditor.modules.pageaudit.factor.details.PageAuditWorkspacesProvider;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class LocalizedPageFactorPanelController extends PanelController {
	private LocalizedPageFactorPanelView view;

	protected void initController() throws Exception {
	}

	protected LocalizedPanel createView() {
		this.view = new LocalizedPageFactorPanelView(this);
		return this.view;
	}

	protected void refreshData() throws Exception {
		PageAuditResultView pageAuditResultView = this.getPageAuditResultView();
		// The cast assumes the shown factor produced a LocalizationPageAuditResult; any other
		// result type fails here with a ClassCastException.
		LocalizationPageAuditResult localizationPageAuditResult = (LocalizationPageAuditResult)pageAuditResultView.getAuditResult();
		this.view.setTableData(localizationPageAuditResult.getHreflangList());
		PageAuditWorkspacesProvider workspacesProvider = (PageAuditWorkspacesProvider)this.getNotNullProvider(PageAuditWorkspacesProvider.class);
		IWorkspace workspace = workspacesProvider.getWorkspace(pageAuditResultView.getPageAuditFactorType());

		try {
			this.view.getTable().applyView(workspace);
		} catch (Exception ex) {
			// passThrough returns the exception it is given, so the original exception is rethrown
			// unchanged.
			throw passThrough(ex);
		}

		if(WebsiteAuditorStringKey.getCachedValue() != null) {
			NumberOfPanelController.setCachedText("");
		}

	}

	protected PageAuditResultView getPageAuditResultView() {
		AuditResultProvider provider = (AuditResultProvider)this.getProvider(AuditResultProvider.class);
		return (PageAuditResultView)provider.getAuditResult();
	}

	protected void released() {
		// The view exists only after createView has run, so this check lets release happen before
		// the view is created.
		if(this.view != null) {
			this.view.getTable().clear();
		}

	}

	private static Exception passThrough(Exception e) {
		return e;
	}
}

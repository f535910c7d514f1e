package com.calnobex.websiteauditor.audit.controllers;

import com.calnobex.commons.application.modules.audit.page.onpage.result.ListPageAuditResult;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.sitescan.data.providers.AuditResultProvider;
import com.calnobex.websiteauditor.modules.audit.data.PageAuditResultView;
import com.calnobex.websiteauditor.audit.views.AbstractListDetailsPanelView;

import java.util.List;

/**
 * Shows a list-type audit result in a table. createView takes its panel from the subclass and
 * keeps it, and each refreshData reads the current result through AuditResultProvider and hands
 * its list to that panel. Subclasses choose only the panel, and may override how the list is taken
 * from the result.
 */
public abstract class NumberOfPanelController <T>extends PanelController {

	private AbstractListDetailsPanelView<T> detailsPanel;
	
	@Override
	protected void initController() throws Exception {
		 
	}
	 @Override
	    protected LocalizedPanel createView() {
	        detailsPanel = createDetailsPanel();
	        return detailsPanel;
	    }
	 
	    protected abstract AbstractListDetailsPanelView<T> createDetailsPanel();

	    protected PageAuditResultView getPageAuditResult() {
	        return (PageAuditResultView) ((AuditResultProvider) getProvider(AuditResultProvider.class)).getAuditResult();
	    }
	    
	    protected List<T> getListFromResult(PageAuditResultView pageAuditResult){
	       // The cast assumes the wrapped result is a ListPageAuditResult; any other result type
	       // fails here with a ClassCastException.
	       ListPageAuditResult result = (ListPageAuditResult) pageAuditResult.getAuditResult();
	       return result.getList();
	    }
	    
	    @Override
	    protected void refreshData() throws Exception {
	        PageAuditResultView pageAuditResult = getPageAuditResult();
	        // detailsPanel is set only in createView, so the view must exist before the first
	        // refresh.
	        detailsPanel.setTableData(getListFromResult(pageAuditResult));
	    }
}

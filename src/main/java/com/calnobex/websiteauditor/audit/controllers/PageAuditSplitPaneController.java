package com.calnobex.websiteauditor.audit.controllers;

import com.calnobex.auditcommon.data.audit.IAuditResultView;
import com.calnobex.commons.mvc.controllers.SplitPaneController;
import com.calnobex.commons.mvc.views.SplitPaneView;
import com.calnobex.sitescan.data.providers.AuditResultProvider;

/**
 * Splits the page audit into a master list and a slave card. It listens for result changes on the
 * master, and it answers AuditResultProvider by returning the master's current selection, so the
 * result is read live rather than stored here.
 */
public class PageAuditSplitPaneController extends SplitPaneController<PageAuditMasterPanelController, PageAuditSlaveCardController> implements AuditResultProvider {

	private static final String paneClientPropertyKey;

	// Decodes the XOR-encoded client property key
	static {
		char[] chars = "".toCharArray();
		int[] key = {20, 119, 114, 19, 33};
		for (int i = 0; i < chars.length; i++) {
			chars[i] = (char) (chars[i] ^ key[i % 5]);
		}
		paneClientPropertyKey = new String(chars).intern();
	}

	public PageAuditSplitPaneController() {
        super(0.4, 1, PageAuditMasterPanelController.class, PageAuditSlaveCardController.class);
    }
    
    
    
    @Override
    protected void initController() {
        super.initController();

        PageAuditMasterPanelController pageAuditMasterPanelController = getLeftTopController();    
        // The listener is given this controller, so a change in the master's selected result can
        // reach the split pane.
        pageAuditMasterPanelController.addPageAuditResultChangedListener(new SplitPaneAuditResultChangedListener(this));
    }

    @Override
    protected void viewCreated(SplitPaneView view) {
        // Marks the split pane view with a Boolean true client property under the key built in the
        // static block.
        view.putClientProperty( paneClientPropertyKey, true);
    }
    
    @Override
    protected void refreshData() {
    }


	@Override
	public IAuditResultView getAuditResult() {
		return getLeftTopController().getSelectedAudiResultView();
	}
}

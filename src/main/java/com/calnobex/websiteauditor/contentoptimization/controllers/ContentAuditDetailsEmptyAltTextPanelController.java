/*
 * Fills the empty-alt-text details table from the current content audit result: refreshData reads
 * the result through ContentAuditResultProvider and passes its list unchanged to the view.
 */
package com.calnobex.websiteauditor.contentoptimization.controllers;

import com.calnobex.commons.application.modules.audit.page.onpage.result.ListPageAuditResult;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.websiteauditor.contentoptimization.data.ContentAuditResult;
import com.calnobex.websiteauditor.contentoptimization.data.ContentAuditResultProvider;
import com.calnobex.websiteauditor.contentoptimization.views.ContentAuditDetailsEmptyAltTextPanelView;

import java.util.List;

public class ContentAuditDetailsEmptyAltTextPanelController extends PanelController {
    private ContentAuditDetailsEmptyAltTextPanelView view;

    protected LocalizedPanel createView() {
        this.view = new ContentAuditDetailsEmptyAltTextPanelView(this);
        return this.view;
    }

    protected void initController() throws Exception {
    }

    protected void refreshData() throws Exception {
        // The cast requires the audit result to be a ListPageAuditResult.
        // ContentAuditDetailsCardController shows this panel only for the EMPTY_ALT_TEXT factor
        // type, and any other result type would throw ClassCastException here.
        ListPageAuditResult auditResult = (ListPageAuditResult)this.getContentAuditResult().getPageAuditResultView().getAuditResult();
        List anchors = auditResult.getList();
        this.view.setTableData(anchors);
    }

    private ContentAuditResult getContentAuditResult() {
        ContentAuditResultProvider provider = (ContentAuditResultProvider)this.getProvider(ContentAuditResultProvider.class);

        assert provider != null;

        return provider.getContentAuditResult();
    }
}

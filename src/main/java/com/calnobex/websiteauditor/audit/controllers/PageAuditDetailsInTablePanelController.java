/*
 * Shows a table of anchors for the current link factor. refreshData reads the result view from the
 * audit result provider, then passes its factor type and the anchors from getAnchors to the view
 * that createView built and kept in a field.
 */
package com.calnobex.websiteauditor.audit.controllers;

import com.calnobex.commons.application.data.IAnchorInfo;
import com.calnobex.commons.application.modules.audit.page.PageLinksAuditResult;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.sitescan.data.providers.AuditResultProvider;
import com.calnobex.websiteauditor.modules.audit.data.PageAuditResultView;
import com.calnobex.websiteauditor.audit.views.PageAuditDetailsInTablePanelView;

import java.util.List;

/**
 * Table of anchors for the current factor; subclasses may change where the anchors come from by
 * overriding getAnchors.
 */
public class PageAuditDetailsInTablePanelController extends PanelController {
  private PageAuditDetailsInTablePanelView panelView;

  protected void initController() {
  }

  protected LocalizedPanel createView() {
    this.panelView = new PageAuditDetailsInTablePanelView(this);
    return this.panelView;
  }

  protected void refreshData() {
    PageAuditResultView resultView = this.getResultView();
    this.panelView.setTableData(resultView.getPageAuditFactorType(), this.getAnchors(resultView));
  }

  /**
   * The provider's result is cast to a page result view, so this panel works only with page audit
   * results.
   */
  private PageAuditResultView getResultView() {
    AuditResultProvider resultProvider = (AuditResultProvider)this.getProvider(AuditResultProvider.class);
    return (PageAuditResultView)resultProvider.getAuditResult();
  }

  protected List<IAnchorInfo> getAnchors(PageAuditResultView resultView) {
    // The default needs the result to be a links audit result, or the cast throws
    // ClassCastException.
    PageLinksAuditResult auditResult = (PageLinksAuditResult)resultView.getAuditResult();
    return auditResult.getAnchors();
  }
}

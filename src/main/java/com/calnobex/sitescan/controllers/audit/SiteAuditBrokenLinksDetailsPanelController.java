/*
 * Shows the broken links behind a pages audit result as table rows. refreshData takes the result
 * from the AuditResultProvider and flattens its pages' broken links into BrokenLinksDetails rows
 * through buildBrokenLinksDetails. It swaps those rows into the table model between storing and
 * restoring the selection, then applies the column workspace for the result's factor type. Only
 * createView sets the view field, so refreshData and getCustomizableTable need it to have run,
 * while released tolerates its absence.
 */
package com.calnobex.sitescan.controllers.audit;

import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.gui.ctable.CustomizableTableInfoProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.sitescan.data.audit.BrokenLinksDetails;
import com.calnobex.sitescan.data.audit.PagesAuditResultView;
import com.calnobex.sitescan.data.audit.factor.pages.PagesAuditResult;
import com.calnobex.sitescan.data.providers.AuditResultProvider;
import com.calnobex.sitescan.modules.siteaudit.controller.SiteAuditPanelController;
import com.calnobex.sitescan.util.SiteAuditDetailsWorkspaceFactory;
import com.calnobex.sitescan.views.audit.SiteAuditBrokenLinksDetailsPanelView;
import com.calnobex.sitescan.views.audit.SiteAuditBrokenLinksDetailsTable;
import com.calnobex.websiteauditor.data.BrokenLink;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;

import java.util.ArrayList;
import java.util.List;

public class SiteAuditBrokenLinksDetailsPanelController extends PanelController implements CustomizableTableInfoProvider {

    /**
     * Assigned in createView and null until then, which released checks for.
     */
    private SiteAuditBrokenLinksDetailsPanelView view;

    @Override
    protected LocalizedPanel createView() {
        view = new SiteAuditBrokenLinksDetailsPanelView(this);
        return view;
    }

    @Override
    protected void initController() {

    }

    @Override
    @SuppressWarnings("unchecked")
    protected void refreshData() throws Exception {
        // The cast assumes the provider holds a PagesAuditResultView; a result of any other kind
        // fails here with a ClassCastException.
        PagesAuditResultView pagesAuditResultView =
        (PagesAuditResultView)((AuditResultProvider)getProvider(AuditResultProvider.class)).getAuditResult();
        SiteAuditBrokenLinksDetailsTable table = view.getSiteAuditBrokenLinksDetailsTable();
        // Captured before setData replaces the rows and reapplied right after; taken after the
        // swap, it would describe the new rows instead of what the user had selected.
        AbstractCustomizableTable.Selection selection = table.storeSelection();
        List<BrokenLinksDetails> brokenLinksDetails = buildBrokenLinksDetails(pagesAuditResultView);
        table.getCustomizibleTableModel().setData(brokenLinksDetails);
        selection.restoreSelection();
        table.applyView(SiteAuditDetailsWorkspaceFactory.createWorkspace(pagesAuditResultView.getSiteAuditFactorType()));
    }

    /**
     * Rows follow page order, then link order within a page, and a page with no broken links adds
     * none. Every row copies the page URL and trial flag from the page, and the anchor text,
     * target URL and boxed response code from the link.
     */
    private List<BrokenLinksDetails> buildBrokenLinksDetails(PagesAuditResultView pagesAuditResultView) {
        boolean earlyExit = SiteAuditPanelController.earlyExit;
        List<BrokenLinksDetails> brokenLinksDetails = new ArrayList<BrokenLinksDetails>();
        PagesAuditResult pagesAuditResult = (PagesAuditResult)pagesAuditResultView.getAuditResult();
        for (WebsiteAuditorPage page : pagesAuditResult.getPages()) {
            for (BrokenLink brokenLink : (Iterable<BrokenLink>) page.getBrokenLinksList()) {
                brokenLinksDetails.add(new BrokenLinksDetails(page.getPageUrl(), brokenLink.getAnchorText(),
                        brokenLink.getUrl(), Integer.valueOf(brokenLink.getResponseCode()),page.isTrialRecord()));
                if(earlyExit){
                    break;
                }
            }
            if(earlyExit){
                break;
            }
        }
        return brokenLinksDetails;
    }

    @Override
    public AbstractCustomizableTable getCustomizableTable() {
        return view.getSiteAuditBrokenLinksDetailsTable();
    }

    /**
     * The table's workspace is set by refreshData from the factor type, and this reports false for
     * changing it.
     */
    @Override
    public boolean isWorkspaceChangeAllowed() {
        return false;
    }

    @Override
    protected void released() {
        // Guarded because the view exists only if createView ran; nulling the list model detaches
        // the table model from its rows.
        if(view != null) {
            view.getSiteAuditBrokenLinksDetailsTable().getCustomizibleTableModel().setListModel(null);
        }
    }
}

/*
 * Shows the pages of a pages-type audit result in a customizable table. Each refresh reads the
 * current result from the AuditResultProvider, replaces the table's list model with the result's
 * pages while keeping the selection, then applies the workspace built for the result's factor
 * type. The same table is handed to CustomizableTableInfoProvider callers, and on release its
 * model is emptied.
 */
package com.calnobex.sitescan.controllers.audit;

import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.CustomizableTableInfoProvider;
import com.calnobex.commons.application.gui.ctable.ListModel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.sitescan.data.audit.AuditDetailsWorkspaceFactory;
import com.calnobex.sitescan.data.audit.PagesAuditResultView;
import com.calnobex.sitescan.data.audit.factor.pages.PagesAuditResult;
import com.calnobex.sitescan.data.providers.AuditResultProvider;
import com.calnobex.sitescan.views.audit.SiteAuditDetailsPanelView;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;

public class SiteAuditDetailsPanelController extends PanelController implements CustomizableTableInfoProvider {
    private SiteAuditDetailsPanelView view;

    @Override
    protected LocalizedPanel createView() {
        view = new SiteAuditDetailsPanelView(this);
        return view;
    }

    @Override
    protected void initController() {

    }

    @Override
    @SuppressWarnings("unchecked")
    protected void refreshData() throws Exception {
        // The provider's result must be a PagesAuditResultView that wraps a PagesAuditResult,
        // otherwise the casts throw.
        PagesAuditResultView pagesAuditResultView =
                (PagesAuditResultView)((AuditResultProvider)getProvider(AuditResultProvider.class)).getAuditResult();

        CustomizableTable<WebsiteAuditorPage> table = view.getTable();
        // The selection is stored before the model is swapped and restored after it, so selected
        // rows survive a refresh.
        AbstractCustomizableTable.Selection selection = table.storeSelection();
        table.getCustomizibleTableModel().setListModel(new ListModel(
                ((PagesAuditResult)pagesAuditResultView.getAuditResult()).getPages()));
        selection.restoreSelection();
        // The workspace follows the factor type, so switching between factors also switches
        // columns.
        table.applyView(AuditDetailsWorkspaceFactory.createWorkspace(pagesAuditResultView.getSiteAuditFactorType()));
    }

    @Override
    public AbstractCustomizableTable<WebsiteAuditorPage> getCustomizableTable() {
        return view.getTable();
    }

    @Override
    public boolean isWorkspaceChangeAllowed() {
        // The workspace is fixed by the factor type, so users may not change it.
        return false;
    }

    @Override
    protected void released() {
        // The view is null if the panel was released before it was ever built.
        if(view != null) {
            view.getTable().getCustomizibleTableModel().setListModel(null);
        }
    }

}

package com.calnobex.sitescan.modules.siteaudit.controller;

import com.calnobex.auditcommon.views.IAuditResultView;
import com.calnobex.commons.application.gui.FixedColumnScrollPane;
import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.data.table.api.IWorkspace;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.locale.LocalizedMenuItem;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.sitescan.data.audit.views.SiteAuditResultView;
import com.calnobex.sitescan.modules.siteaudit.details.SiteAuditWorkspacesProvider;
import com.calnobex.websiteauditor.data.api.IResource;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JPopupMenu;

/**
 * A details panel that lists a factor's findings in a table, one row each, laid out by the factor's
 * workspace; its menu re-checks the factor for the rows chosen.
 *
 * @param <T> a row: a page, a resource, or a link or image found on a page
 */
abstract class SiteAuditTableDetailsPanelController<T> extends AbstractSiteAuditDetailsPanelController {

    private CustomizableTable<T> table;
    private SiteAuditResultView shownResult;

    /** Makes the table the rows are shown in. */
    protected abstract CustomizableTable<T> createTable();

    /** @return the factor's findings, one row each */
    protected abstract List<T> buildRows(SiteAuditResultView resultView);

    /** @return the page or resource a row's re-check collects data for */
    protected abstract IResource toResource(T row);

    @Override
    protected LocalizedPanel createView() {
        table = createTable();
        JPopupMenu popup = new JPopupMenu();
        LocalizedMenuItem recheckItem = new LocalizedMenuItem(new WebsiteAuditorStringKey("Re-check"));
        recheckItem.addActionListener(ErrorProofActionListener.newInstance(this::recheckSelected));
        popup.add(recheckItem);
        table.setComponentPopupMenu(popup);
        LocalizedPanel view = new LocalizedPanel(new BorderLayout());
        view.add(new FixedColumnScrollPane(table), BorderLayout.CENTER);
        return view;
    }

    private void recheckSelected() {
        List<T> rows = table.getSelectedRowsValue();
        if (factorUpdateConsumer != null && shownResult != null && !rows.isEmpty()) {
            factorUpdateConsumer.update(this::toResource, rows, shownResult.getSiteAuditFactorType().getDependSearchEngineFactorType());
        }
    }

    @Override
    protected void showAuditResult(IAuditResultView auditResultView) {
        shownResult = (SiteAuditResultView) auditResultView;
        AbstractCustomizableTable<T>.Selection selection = table.storeSelection();
        table.getCustomizibleTableModel().setData(buildRows(shownResult));
        selection.restoreSelection();
        IWorkspace workspace;
        try {
            workspace = getNotNullProvider(SiteAuditWorkspacesProvider.class).getWorkspace(shownResult.getSiteAuditFactorType());
        } catch (IllegalArgumentException e) {
            // a factor the details layouts don't name (a page speed factor) shows all the table's columns
            workspace = null;
        }
        if (workspace != null) {
            table.applyView(workspace);
        }
    }

    @Override
    public AbstractCustomizableTable<T> getCustomizableTable() {
        return table;
    }

    @Override
    protected void released() {
        if (table != null) {
            table.clear();
        }
    }
}

/*
 * Resolves the page that the CSS validator editor works on from the owning table's model instead
 * of from the JTable it is given.
 */
package com.calnobex.sitescan.modules.siteaudit.view;

import com.calnobex.sitescan.data.audit.details.PageDetails;
import com.calnobex.sitescan.gui.renderer.W3OrgCssValidatorCellEditor;
import com.calnobex.websiteauditor.data.api.IPage;

import javax.swing.JTable;

class CssValidatorCellEditor extends W3OrgCssValidatorCellEditor {
    private final SiteAuditPagesDetailsTable pagesDetailsTable;

    CssValidatorCellEditor(SiteAuditPagesDetailsTable pagesDetailsTable) {
        this.pagesDetailsTable = pagesDetailsTable;
    }

    @Override
    protected IPage getPage(JTable table, int row) {
        // The table argument is not used. The row index goes straight to the model, and the row
        // must be a PageDetails or the cast throws.
        return ((PageDetails) pagesDetailsTable.getCustomizibleTableModel().getRow(row)).getPage();
    }
}

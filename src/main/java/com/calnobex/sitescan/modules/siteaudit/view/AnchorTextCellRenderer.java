/*
 * Draws anchor-text cells by looking up the row's DofollowExternalLinksDetails in the owning
 * table's model. It then hands that row's page resource container to the inherited anchor-text
 * renderer.
 */
package com.calnobex.sitescan.modules.siteaudit.view;

import com.calnobex.sitescan.data.audit.details.DofollowExternalLinksDetails;
import com.calnobex.sitescan.gui.renderer.LinkResourceAnchorTextTableCellRenderer;
import com.calnobex.websiteauditor.data.LinkResourceSource;
import com.calnobex.websiteauditor.data.PageContainer;

import javax.swing.JTable;

class AnchorTextCellRenderer extends LinkResourceAnchorTextTableCellRenderer {

    final DofollowExternalLinksDetailsTable table;

    AnchorTextCellRenderer(DofollowExternalLinksDetailsTable table) {
        this.table = table;
    }

    @Override
    protected PageContainer<LinkResourceSource> getRowContainer(JTable jTable, int row) {
        // The row index goes straight to the table's model. The cast requires every model row to
        // be a DofollowExternalLinksDetails, or a ClassCastException is thrown.
        DofollowExternalLinksDetails details = (DofollowExternalLinksDetails)this.table.getCustomizibleTableModel().getRow(row);
        return details.getPageResource();
    }
}

/*
 * Renders anchor text cells by giving the base renderer the page resource of the row being
 * painted, looked up through the owning BrokenLinksDetailsTable's model.
 */
package com.calnobex.sitescan.modules.siteaudit.view;

import com.calnobex.sitescan.data.audit.details.BrokenLinksDetails;
import com.calnobex.sitescan.gui.renderer.LinkResourceAnchorTextTableCellRenderer;
import com.calnobex.websiteauditor.data.LinkResourceSource;
import com.calnobex.websiteauditor.data.PageContainer;

import javax.swing.JTable;

class AnchorTextRenderer extends LinkResourceAnchorTextTableCellRenderer {

    final BrokenLinksDetailsTable detailsTable;

    AnchorTextRenderer(BrokenLinksDetailsTable brokenLinksDetailsTable) {
        super();
        detailsTable = brokenLinksDetailsTable;
    }

    @Override
    protected PageContainer<LinkResourceSource> getRowContainer(final JTable table, final int row) {
        // The row object is fetched from the model on each paint, so the cell follows the model's
        // current contents.
        BrokenLinksDetails model = detailsTable.getCustomizibleTableModel().getRow(row);
        return model.getPageResource();
    }
}

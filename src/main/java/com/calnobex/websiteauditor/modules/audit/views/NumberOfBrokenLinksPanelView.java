/*
 * Builds the broken-links table for PageContainer rows of link sources. It adds anchor text, URL
 * and status columns in that order, which is their left-to-right order in the table.
 */
package com.calnobex.websiteauditor.modules.audit.views;

import com.calnobex.auditcommon.report.view.renderer.HttpStatusCodeCellRenderer;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.sitescan.gui.renderer.LinkResourceAnchorTextTableCellRenderer;
import com.calnobex.sitescan.modules.pagestab.details.data.table.column.AnchorOrAltTextColumn;
import com.calnobex.sitescan.modules.pagestab.details.data.table.column.ResourceUrlColumn;
import com.calnobex.sitescan.modules.pagestab.details.data.table.column.StatusColumn;
import com.calnobex.websiteauditor.data.PageContainer;
import com.calnobex.websiteauditor.data.LinkResourceSource;

/** The broken links of the audited page: anchor text, URL and status code. */
public class NumberOfBrokenLinksPanelView extends AbstractListDetailsPanelView<PageContainer<LinkResourceSource>> {

    public NumberOfBrokenLinksPanelView(Controller c) {
        super(c);
    }

    @Override
    public void addColumns(CustomizableTable<PageContainer<LinkResourceSource>> table, ProviderFinder c) {
        // The anchor column gets the renderer's static formatter as its text function and an
        // instance of the same renderer class to draw it, so its text and its drawing come from
        // one class.
        table.addColumn(new AnchorOrAltTextColumn(LinkResourceAnchorTextTableCellRenderer::formatAnchorTextColumn))
                .setCellRenderer(new LinkResourceAnchorTextTableCellRenderer());
        // The URL column receives the ProviderFinder passed into addColumns, and null as its
        // second argument.
        table.addColumn(new ResourceUrlColumn(c, null));
        // addColumn returns the column, so the status-code renderer can be attached in the same
        // statement.
        table.addColumn(new StatusColumn()).setCellRenderer(new HttpStatusCodeCellRenderer());
    }
}

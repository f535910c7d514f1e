/*
 * Builds the links table for PageContainer rows of link sources, with an anchor-text column and a
 * URL column. It matches the broken-links table minus its status column.
 */
package com.calnobex.websiteauditor.modules.audit.views;

import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.sitescan.gui.renderer.LinkResourceAnchorTextTableCellRenderer;
import com.calnobex.sitescan.modules.pagestab.details.data.table.column.AnchorOrAltTextColumn;
import com.calnobex.sitescan.modules.pagestab.details.data.table.column.ResourceUrlColumn;
import com.calnobex.websiteauditor.data.PageContainer;
import com.calnobex.websiteauditor.data.LinkResourceSource;

/** The links of the audited page: anchor text and URL. */
public class NumberOfLinksPanelView extends AbstractListDetailsPanelView<PageContainer<LinkResourceSource>> {

    public NumberOfLinksPanelView(Controller c) {
        super(c);
    }

    @Override
    public void addColumns(CustomizableTable<PageContainer<LinkResourceSource>> table, ProviderFinder c) {
        // The anchor column's text comes from the renderer's static formatter, and an instance of
        // the same renderer draws it.
        table.addColumn(new AnchorOrAltTextColumn(LinkResourceAnchorTextTableCellRenderer::formatAnchorTextColumn))
                .setCellRenderer(new LinkResourceAnchorTextTableCellRenderer());
        // The URL column gets this method's ProviderFinder and null as its second argument.
        table.addColumn(new ResourceUrlColumn(c, null));
    }
}

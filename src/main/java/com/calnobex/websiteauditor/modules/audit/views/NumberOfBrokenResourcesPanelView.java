/*
 * Builds the broken-resources table for PageContainer rows. It uses the shared URL, status,
 * content-type and tag columns, in that order.
 */
package com.calnobex.websiteauditor.modules.audit.views;

import com.calnobex.auditcommon.report.view.renderer.HttpStatusCodeCellRenderer;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.sitescan.gui.renderer.TagTableCellRenderer;
import com.calnobex.sitescan.modules.pagestab.details.data.table.column.ContentTypeColumn;
import com.calnobex.sitescan.modules.pagestab.details.data.table.column.ResourceUrlColumn;
import com.calnobex.sitescan.modules.pagestab.details.data.table.column.StatusColumn;
import com.calnobex.sitescan.modules.pagestab.details.data.table.column.TagColumn;
import com.calnobex.websiteauditor.data.PageContainer;

/** The broken resources of the audited page: URL, status code, content type and the tag that loads each. */
public class NumberOfBrokenResourcesPanelView extends AbstractListDetailsPanelView<PageContainer> {

    public NumberOfBrokenResourcesPanelView(Controller c) {
        super(c);
    }

    @Override
    public void addColumns(CustomizableTable<PageContainer> table, ProviderFinder c) {
        // The URL column receives this method's ProviderFinder and null as its second argument, as
        // in the other resource tables.
        table.addColumn(new ResourceUrlColumn(c, null));
        // The status codes are drawn by HttpStatusCodeCellRenderer instead of as plain numbers.
        table.addColumn(new StatusColumn()).setCellRenderer(new HttpStatusCodeCellRenderer());
        table.addColumn(new ContentTypeColumn());
        // Tag cells are drawn by TagTableCellRenderer.
        table.addColumn(new TagColumn()).setCellRenderer(new TagTableCellRenderer());
    }
}

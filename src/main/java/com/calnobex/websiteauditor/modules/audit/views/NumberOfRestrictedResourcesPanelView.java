/*
 * Builds the restricted-resources table for PageContainer rows. It has the same URL, status,
 * content-type and tag columns as the broken-resources table, followed by a robots column.
 */
package com.calnobex.websiteauditor.modules.audit.views;

import com.calnobex.auditcommon.report.view.renderer.HttpStatusCodeCellRenderer;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.sitescan.gui.renderer.RobotsCellRenderer;
import com.calnobex.sitescan.gui.renderer.TagTableCellRenderer;
import com.calnobex.sitescan.modules.pagestab.details.data.table.column.ContentTypeColumn;
import com.calnobex.sitescan.modules.pagestab.details.data.table.column.ResourceUrlColumn;
import com.calnobex.sitescan.modules.pagestab.details.data.table.column.RobotsColumn;
import com.calnobex.sitescan.modules.pagestab.details.data.table.column.StatusColumn;
import com.calnobex.sitescan.modules.pagestab.details.data.table.column.TagColumn;
import com.calnobex.websiteauditor.data.PageContainer;

/** The resources of the audited page kept from indexing: URL, status code, content type, tag and the robots instruction. */
public class NumberOfRestrictedResourcesPanelView extends AbstractListDetailsPanelView<PageContainer> {

    public NumberOfRestrictedResourcesPanelView(Controller c) {
        super(c);
    }

    @Override
    public void addColumns(CustomizableTable<PageContainer> table, ProviderFinder c) {
        // The column order here is the left-to-right order in the table.
        table.addColumn(new ResourceUrlColumn(c, null));
        table.addColumn(new StatusColumn()).setCellRenderer(new HttpStatusCodeCellRenderer());
        table.addColumn(new ContentTypeColumn());
        table.addColumn(new TagColumn()).setCellRenderer(new TagTableCellRenderer());
        // The robots column takes RobotsCellRenderer.formatToString as its text function, and an
        // instance of RobotsCellRenderer draws its cells, so both come from one class.
        table.addColumn(new RobotsColumn(RobotsCellRenderer::formatToString)).setCellRenderer(new RobotsCellRenderer());
    }
}

/*
 * Lists each place a page uses the resource chosen in the resources table. refreshData asks the
 * ResourceProvider for that resource; the split panel answers with the master table's selection.
 * collectRows then turns the resource into rows, and the one table shows them. The table exists
 * from construction; createView only adds its three columns and wraps it in a scroll pane. Each
 * column reads its value straight from the row object, so nothing is cached between refreshes.
 */
package com.calnobex.sitescan.modules.allresources.controller;

import com.calnobex.commons.application.gui.FixedColumnScrollPane;
import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.CustomizableTableInfoProvider;
import com.calnobex.commons.application.gui.ctable.column.CalculatedStringTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.column.CalculatedUnicodeUrlTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.data.providers.ResourceProvider;
import com.calnobex.websiteauditor.data.PageContainer;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** The pages the chosen resource was found on, each with how it is used there (a link, an image...). */
public class ResourceFoundOnPagesPanelController extends com.calnobex.commons.mvc.controllers.PanelController
        implements CustomizableTableInfoProvider<PageWithResourceSource> {

    /**
     * Built once with the controller and kept for its life; refreshData replaces its rows through
     * setData instead of building a new table.
     */
    private final CustomizableTable<PageWithResourceSource> table = new CustomizableTable<>(new CustomizibleTableModel<>(false));

    @Override
    protected LocalizedPanel createView() {
        table.addColumn(new CalculatedUnicodeUrlTypeTableColumn<PageWithResourceSource>(new WebsiteAuditorStringKey("Page URL"), "pageUrl") {
            @Override
            public UnicodeURL getValueAt(PageWithResourceSource row) {
                return row.getPage().getUrl();
            }
        });
        table.addColumn(new CalculatedStringTypeTableColumn<PageWithResourceSource>(new WebsiteAuditorStringKey("Source"), "source") {
            @Override
            public String getValueAt(PageWithResourceSource row) {
                // A row whose page container has no resource source shows an empty cell; otherwise
                // the source type is printed through String.valueOf.
                return row.getResourceSource() != null ? String.valueOf(row.getResourceSource().getResourceSourceType()) : null;
            }
        });
        table.addColumn(new CalculatedStringTypeTableColumn<PageWithResourceSource>(new WebsiteAuditorStringKey("Link"), "link") {
            @Override
            public String getValueAt(PageWithResourceSource row) {
                return row.getResourceSource() != null ? row.getResourceSource().getLink() : null;
            }
        });
        LocalizedPanel view = new LocalizedPanel(new BorderLayout());
        view.add(new FixedColumnScrollPane(table), BorderLayout.CENTER);
        return view;
    }

    @Override
    protected void refreshData() {
        ResourceWithFoundOnPages resource = getNotNullProvider(ResourceProvider.class).getResource();
        // With no resource chosen the table gets a fresh empty list, so the previous resource's
        // rows do not stay on screen.
        table.getCustomizibleTableModel().setData(resource != null ? collectRows(resource) : new ArrayList<>());
    }

    /** @return one row for each place on each page where the resource is used */
    static List<PageWithResourceSource> collectRows(ResourceWithFoundOnPages resource) {
        List<PageWithResourceSource> rows = new ArrayList<>();
        UnicodeURL url = resource.getResource().getUrl();
        for (IPage page : resource.getFoundOnPages()) {
            // Pages with no container list are skipped, so a page in the found-on list can still
            // give no row.
            if (page.getPageContainers() == null) {
                continue;
            }
            for (PageContainer<?> container : page.getPageContainers()) {
                // Containers are matched by URL equality, and Objects.equals keeps this from
                // throwing when a container has no URL. A page that uses the resource twice, say
                // once as an image and once as a link, gives two rows; a container for any other
                // URL gives none.
                if (Objects.equals(container.getUrl(), url)) {
                    rows.add(new PageWithResourceSource(page, container.getResourceSource()));
                }
            }
        }
        return rows;
    }

    @Override
    public AbstractCustomizableTable<PageWithResourceSource> getCustomizableTable() {
        // Hands this same table to callers that work through CustomizableTableInfoProvider.
        return table;
    }
}

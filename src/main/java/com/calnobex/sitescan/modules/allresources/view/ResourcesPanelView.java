/*
 * Builds the resources tree table once in the constructor and wraps it in a fixed-column scroll
 * pane. Each of its seven computed columns reads from the row's resource or from its found-on
 * list. The view holds no data of its own: the controller reaches the table through getTreeTable
 * to set its rows, selection and workspace. The extended-rows flag is static, so one value holds
 * for every instance and is set and read without one.
 */
package com.calnobex.sitescan.modules.allresources.view;

import com.calnobex.commons.application.gui.FixedColumnScrollPane;
import com.calnobex.commons.application.gui.ctable.CustomizableTreeTable;
import com.calnobex.commons.application.gui.ctable.column.CalculatedIntegerTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.column.CalculatedLongTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.column.CalculatedStringTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.column.CalculatedUnicodeUrlTypeTableColumn;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.modules.allresources.controller.ResourceWithFoundOnPages;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.BorderLayout;

/**
 * The resources of the type chosen in All Resources: URL, type, HTTP status code, content type and size,
 * whether external, and on how many pages each was found.
 */
public class ResourcesPanelView extends LocalizedPanel {

    /**
     * Shared by all instances; false until setShowExtendedRows is called.
     */
    private static boolean showExtendedRows;

    private final CustomizableTreeTable<ResourceWithFoundOnPages> treeTable = new CustomizableTreeTable<>(true, true);

    public ResourcesPanelView() {
        super(new BorderLayout());
        treeTable.addColumn(new CalculatedUnicodeUrlTypeTableColumn<ResourceWithFoundOnPages>(new WebsiteAuditorStringKey("URL"), "url") {
            @Override
            public UnicodeURL getValueAt(ResourceWithFoundOnPages row) {
                return row.getResource().getUrl();
            }
        });
        treeTable.addColumn(new CalculatedStringTypeTableColumn<ResourceWithFoundOnPages>(new WebsiteAuditorStringKey("Resource Type"), "resourceType") {
            @Override
            public String getValueAt(ResourceWithFoundOnPages row) {
                // A resource with no type gives an empty cell instead of calling toString on null.
                return row.getResource().getResourceType() != null ? row.getResource().getResourceType().toString() : null;
            }
        });
        treeTable.addColumn(new CalculatedIntegerTypeTableColumn<ResourceWithFoundOnPages>(new WebsiteAuditorStringKey("HTTP Status Code"), "statusCode") {
            @Override
            public Integer getValueAt(ResourceWithFoundOnPages row) {
                return row.getResource().getHttpStatusCode();
            }
        });
        treeTable.addColumn(new CalculatedStringTypeTableColumn<ResourceWithFoundOnPages>(new WebsiteAuditorStringKey("Content Type"), "contentType") {
            @Override
            public String getValueAt(ResourceWithFoundOnPages row) {
                return row.getResource().getContentType();
            }
        });
        treeTable.addColumn(new CalculatedLongTypeTableColumn<ResourceWithFoundOnPages>(new WebsiteAuditorStringKey("Size"), "size") {
            @Override
            public Long getValueAt(ResourceWithFoundOnPages row) {
                return row.getResource().getContentSize();
            }
        });
        treeTable.addColumn(new CalculatedStringTypeTableColumn<ResourceWithFoundOnPages>(new WebsiteAuditorStringKey("Internal / External"), "external") {
            @Override
            public String getValueAt(ResourceWithFoundOnPages row) {
                // Turns the resource's external flag into one of two fixed strings, so the column
                // only ever holds those two values.
                return row.getResource().isExternal() ? "external" : "internal";
            }
        });
        treeTable.addColumn(new CalculatedIntegerTypeTableColumn<ResourceWithFoundOnPages>(new WebsiteAuditorStringKey("Found on Pages"), "foundOnPages") {
            @Override
            public Integer getValueAt(ResourceWithFoundOnPages row) {
                // A null found-on list counts as 0 pages; otherwise the count is the list size,
                // duplicates included.
                return row.getFoundOnPages() != null ? row.getFoundOnPages().size() : 0;
            }
        });
        // The scroll pane goes in the centre region, so the table takes all the panel's space.
        add(new FixedColumnScrollPane(treeTable), BorderLayout.CENTER);
    }

    public CustomizableTreeTable<ResourceWithFoundOnPages> getTreeTable() {
        return treeTable;
    }

    /** @return whether the resource type list shows its rows in their larger form */
    public static boolean isShowExtendedRows() {
        return showExtendedRows;
    }

    public static void setShowExtendedRows(boolean show) {
        // Changes the value for every view at once, since the field is static.
        showExtendedRows = show;
    }
}

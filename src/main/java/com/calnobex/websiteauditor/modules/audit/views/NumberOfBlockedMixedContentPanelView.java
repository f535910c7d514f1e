/*
 * Defines the URL, mixed-content type and found-in columns for BlockedMixedContentResource rows.
 * Each column's string key and its identifier both come from the name of the same
 * DetailsColumnName constant.
 */
package com.calnobex.websiteauditor.modules.audit.views;

import com.calnobex.commons.application.gui.ctable.column.CalculatedStringTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.column.ColumnType;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.sitescan.modules.pagestab.details.data.table.DetailsColumnName;
import com.calnobex.websiteauditor.modules.audit.page.technical.data.BlockedMixedContentResource;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

/** The HTTP resources an HTTPS page loads: URL, kind of mixed content (active or passive) and the tag that loads it. */
public class NumberOfBlockedMixedContentPanelView extends AbstractListDetailsPanelView<BlockedMixedContentResource> {

    public NumberOfBlockedMixedContentPanelView(Controller c) {
        super(c);
    }

    @Override
    public void addColumns(CustomizableTable<BlockedMixedContentResource> table, ProviderFinder c) {
        table.addColumn(new CalculatedStringTypeTableColumn<BlockedMixedContentResource>(new WebsiteAuditorStringKey(DetailsColumnName.RECOURSE_URL.name()),
                DetailsColumnName.RECOURSE_URL.name(), ColumnType.URL) {
            @Override
            public String getValueAt(BlockedMixedContentResource row) {
                // getUrl is dereferenced without a check, so every row must carry a URL.
                return row.getUrl().toUnicodeString();
            }
        });
        table.addColumn(new CalculatedStringTypeTableColumn<BlockedMixedContentResource>(new WebsiteAuditorStringKey(DetailsColumnName.BLOCKED_MIXED_CONTENT_TYPE.name()),
                DetailsColumnName.BLOCKED_MIXED_CONTENT_TYPE.name()) {
            @Override
            public String getValueAt(BlockedMixedContentResource row) {
                // The cell is the enum constant's name as is, not a localized label.
                return row.getType().name();
            }
        });
        table.addColumn(new CalculatedStringTypeTableColumn<BlockedMixedContentResource>(new WebsiteAuditorStringKey(DetailsColumnName.FOUND_IN.name()),
                DetailsColumnName.FOUND_IN.name()) {
            @Override
            public String getValueAt(BlockedMixedContentResource row) {
                // The cell is null when the resource has no page container or that container has
                // no resource source; otherwise String.valueOf turns the source into the cell
                // text.
                return row.getPageContainer() == null || row.getPageContainer().getResourceSource() == null
                        ? null : String.valueOf(row.getPageContainer().getResourceSource());
            }
        });
    }
}

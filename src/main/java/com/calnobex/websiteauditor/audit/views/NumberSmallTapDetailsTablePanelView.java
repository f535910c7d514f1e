/*
 * Shows SmallTapTargetInfo rows as a two-column text table. The constructor passes the controller
 * to AbstractListDetailsPanelView, and addColumns adds a column for each row's target and then one
 * for the target it overlaps, so every row reads as a target paired with the one it overlaps.
 */
package com.calnobex.websiteauditor.audit.views;

import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.CalculatedStringTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.column.ColumnType;
import com.calnobex.commons.io.searchengine.analyzers.data.googlepagespeed.SmallTapTargetInfo;
import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.websiteauditor.modules.audit.views.AbstractListDetailsPanelView;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

/** The tap targets of the audited page that are too small or too close: the target and the one it overlaps. */
public class NumberSmallTapDetailsTablePanelView extends AbstractListDetailsPanelView<SmallTapTargetInfo> {

    public NumberSmallTapDetailsTablePanelView(Controller c) {
        super(c);
    }

    @Override
    public void addColumns(CustomizableTable<SmallTapTargetInfo> table, ProviderFinder c) {
        table.addColumn(new CalculatedStringTypeTableColumn<SmallTapTargetInfo>(new WebsiteAuditorStringKey("PageAudit.Column.TapTarget"), "PageAudit.Column.TapTarget", ColumnType.TEXT) {
            @Override
            public String getValueAt(SmallTapTargetInfo row) {
                // Both columns read from the same row object, so a row always pairs a target with
                // its own overlapping target.
                return row.getTarget();
            }
        });
        // Also TEXT, like the first column, since both getters return String values.
        table.addColumn(new CalculatedStringTypeTableColumn<SmallTapTargetInfo>(new WebsiteAuditorStringKey("PageAudit.Column.OverlappingTarget"), "PageAudit.Column.OverlappingTarget", ColumnType.TEXT) {
            @Override
            public String getValueAt(SmallTapTargetInfo row) {
                return row.getOverlappingTarget();
            }
        });
    }
}

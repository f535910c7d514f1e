/*
 * Lists IAnchorInfo rows in a three-column table under a header label naming the factor. The
 * constructor builds the base AbstractListDetailsPanelView and then adds the label. addColumns
 * adds anchor text, URL and status-code columns. setTableData with a factor type sets the label's
 * key and then passes the anchors on to the inherited setTableData.
 */
package com.calnobex.websiteauditor.audit.views;

import com.calnobex.commons.application.data.IAnchorInfo;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.CalculatedIntegerTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.column.CalculatedStringTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.column.ColumnType;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.websiteauditor.modules.audit.views.AbstractListDetailsPanelView;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.BorderFactory;

/** The links (or images) a link factor of the audited page found: anchor text, URL and status code, under the factor's name. */
public class PageAuditDetailsInTablePanelView extends AbstractListDetailsPanelView<IAnchorInfo> {
    private final LocalizedLabel headerLabel = new LocalizedLabel();

    public PageAuditDetailsInTablePanelView(Controller c) {
        super(c);
        // The empty border gives 4 pixels above and below and 6 on each side, so the header text
        // does not touch the edges.
        headerLabel.setBorder(BorderFactory.createEmptyBorder(4, 6, 4, 6));
        // Added after super(c), so the base view has already built its own content when the label
        // is put at the NORTH position.
        add(headerLabel, BorderLayout.NORTH);
    }

    @Override
    public void addColumns(CustomizableTable<IAnchorInfo> table, ProviderFinder c) {
        table.addColumn(new CalculatedStringTypeTableColumn<IAnchorInfo>(new WebsiteAuditorStringKey("PageAudit.Column.AnchorText"), "PageAudit.Column.AnchorText", ColumnType.TEXT) {
            @Override
            public String getValueAt(IAnchorInfo row) {
                return row.getAnchorText();
            }
        });
        table.addColumn(new CalculatedStringTypeTableColumn<IAnchorInfo>(new WebsiteAuditorStringKey("PageAudit.Column.Url"), "PageAudit.Column.Url", ColumnType.URL) {
            @Override
            public String getValueAt(IAnchorInfo row) {
                // A row with no URL gives a null cell rather than a NullPointerException from
                // toUnicodeString.
                return row.getUrl() == null ? null : row.getUrl().toUnicodeString();
            }
        });
        table.addColumn(new CalculatedIntegerTypeTableColumn<IAnchorInfo>(new WebsiteAuditorStringKey("PageAudit.Column.StatusCode"), "PageAudit.Column.StatusCode") {
            @Override
            public Integer getValueAt(IAnchorInfo row) {
                return row.getResponseCode();
            }
        });
    }

    /** Shows the anchors under the name of the factor that found them. */
    public void setTableData(PageAuditFactorType factorType, List<IAnchorInfo> anchors) {
        // The label gets a key built from factorType.getKey(), so its text comes from the
        // localized strings rather than from the enum name; it is set before the rows are passed
        // on.
        headerLabel.setKey(new WebsiteAuditorStringKey(factorType.getKey()));
        setTableData(anchors);
    }
}

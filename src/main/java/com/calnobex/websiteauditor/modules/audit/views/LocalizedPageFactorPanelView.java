/*
 * Defines the three columns of the hreflang details table, and each column computes its cell from
 * one PageAuditHreflang row. The constructor only hands the controller to the base list-details
 * view.
 */
package com.calnobex.websiteauditor.modules.audit.views;

import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.CalculatedStringTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.column.ColumnType;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.websiteauditor.modules.audit.page.technical.data.hreflang.HreflangIssue;
import com.calnobex.websiteauditor.modules.audit.page.technical.data.hreflang.PageAuditHreflang;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.List;

/** The hreflang alternates of the audited page: language value, URL and the issues found with each. */
public class LocalizedPageFactorPanelView extends AbstractListDetailsPanelView<PageAuditHreflang> {

    public LocalizedPageFactorPanelView(Controller c) {
        super(c);
    }

    @Override
    public void addColumns(CustomizableTable<PageAuditHreflang> table, ProviderFinder c) {
        // The language column shows the row's value unchanged, with no formatting or localization.
        table.addColumn(new CalculatedStringTypeTableColumn<PageAuditHreflang>(new WebsiteAuditorStringKey("LocalizedPageFactorPanelView.hreflang"), "HREFLANG") {
            @Override
            public String getValueAt(PageAuditHreflang row) {
                return row.getValue();
            }
        });
        table.addColumn(new CalculatedStringTypeTableColumn<PageAuditHreflang>(new WebsiteAuditorStringKey("LocalizedPageFactorPanelView.url"), "URL", ColumnType.URL) {
            @Override
            public String getValueAt(PageAuditHreflang row) {
                // When isUrlValid is false the cell shows the raw invalid text, so a link that
                // could not be parsed still shows what the page wrote; getUrl is only called on
                // the valid branch.
                return row.isUrlValid() ? row.getUrl().toUnicodeString() : row.getInvalidUrl();
            }
        });
        // The cell value is the issue list itself, so the HreflangIssuesTableCellRenderer passed
        // at the end can draw it.
        table.addColumn(new CustomizableTableColumn<PageAuditHreflang, List<HreflangIssue>>(new WebsiteAuditorStringKey("LocalizedPageFactorPanelView.issues"), "ISSUES") {
            @Override
            public List<HreflangIssue> getValueAt(PageAuditHreflang row) {
                return row.getIssues();
            }

            @Override
            public int compare(List<HreflangIssue> o1, List<HreflangIssue> o2) {
                // A list has no natural order, so sorting by this column uses
                // LocalizationPageAuditFactor.compareIssueList.
                return com.calnobex.websiteauditor.modules.audit.page.technical.factor.LocalizationPageAuditFactor.compareIssueList(o1, o2);
            }
        }, new HreflangIssuesTableCellRenderer());
    }
}

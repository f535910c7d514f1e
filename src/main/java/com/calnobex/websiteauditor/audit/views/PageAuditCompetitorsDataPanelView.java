/*
 * Lays out two tables in one BorderLayout panel: a short comparison JTable at the top and a
 * CompetitorsDataTable filling the rest. This panel sets no model or rows on the comparison table,
 * and callers reach both tables through the getters. PageAuditComparisonTableModel is the model
 * this file provides for the comparison table; it maps each HTMLTagComparisonInfo row to four
 * columns.
 */
package com.calnobex.websiteauditor.audit.views;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.websiteauditor.audit.data.HTMLTagComparisonInfo;
import com.calnobex.websiteauditor.modules.audit.data.HTMLTagInfo;
import com.calnobex.websiteauditor.modules.pageaudit.factor.competitors.views.CompetitorsDataTable;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * A tag's keyword use by the page against its competitors: above, the page beside the competitors' least, most and
 * average; below, each competitor.
 */
public class PageAuditCompetitorsDataPanelView extends LocalizedPanel {

    private final JTable comparisonTable = new JTable();
    private final CompetitorsDataTable competitorsTable;

    public PageAuditCompetitorsDataPanelView(Controller controller) {
        super(new BorderLayout());
        JScrollPane comparisonPane = new JScrollPane(comparisonTable);
        // The preferred height is five row heights plus four pixels; for example, 16-pixel rows
        // give 84. The width of 0 does not matter, because BorderLayout stretches its NORTH area
        // to the panel's width and keeps only the preferred height.
        comparisonPane.setPreferredSize(new java.awt.Dimension(0, comparisonTable.getRowHeight() * 5 + 4));
        add(comparisonPane, BorderLayout.NORTH);
        competitorsTable = new CompetitorsDataTable(controller);
        add(new JScrollPane(competitorsTable), BorderLayout.CENTER);
    }

    public JTable getComparisonTable() {
        return comparisonTable;
    }

    public CompetitorsDataTable getCompetitorsTable() {
        return competitorsTable;
    }

    /** The comparison rows: each row's name, then its keyword count, word count and keyword TF-IDF in the tag. */
    public static class PageAuditComparisonTableModel extends AbstractTableModel {
        private static final String[] COLUMNS = {"name", "keywords", "words", "tfIdf"};
        private final List<HTMLTagComparisonInfo> rows;

        public PageAuditComparisonTableModel(List<HTMLTagComparisonInfo> rows) {
            // Keeps the caller's list itself, not a copy, so later changes to that list fire no
            // table-model event.
            this.rows = rows;
        }

        @Override
        public int getRowCount() {
            return rows.size();
        }

        @Override
        public int getColumnCount() {
            return COLUMNS.length;
        }

        @Override
        public String getColumnName(int column) {
            // Headers are looked up on each call from a key built on COLUMNS; for example, column
            // 3 reads "PageAuditComparisonTableModel.tfIdf".
            return new WebsiteAuditorStringKey("PageAuditComparisonTableModel." + COLUMNS[column]).getString();
        }

        @Override
        public Class<?> getColumnClass(int column) {
            // Column 0 is String, column 3 is Double, and columns 1 and 2 are Integer; JTable
            // picks its default renderer by this class, so the counts and TF-IDF are drawn as
            // numbers.
            return column == 0 ? String.class : column == 3 ? Double.class : Integer.class;
        }

        @Override
        public Object getValueAt(int row, int column) {
            HTMLTagComparisonInfo comparison = rows.get(row);
            HTMLTagInfo info = comparison.getTagInfo();
            switch (column) {
                case 0:
                    return comparison.getName();
                case 1:
                    return info.getKeywords();
                case 2:
                    return info.getWords();
                default:
                    // The default branch serves column 3, the only index left when getColumnCount
                    // is four.
                    return info.getTfIdf();
            }
        }
    }
}

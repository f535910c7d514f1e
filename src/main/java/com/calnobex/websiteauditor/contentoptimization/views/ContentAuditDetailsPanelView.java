/*
 * Shows ContentAuditDetail rows in a scrolling table with three columns: keyword, count and
 * recommended range. setData replaces the whole list in the table model and fires a full data
 * change, so every row redraws. Column headers are looked up from localization keys each time the
 * table asks for them.
 */
package com.calnobex.websiteauditor.contentoptimization.views;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.websiteauditor.contentoptimization.data.ContentAuditDetail;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/** A content factor's keywords: how often the page part holds each, and the count recommended. */
public class ContentAuditDetailsPanelView extends LocalizedPanel {
    /**
     * This order fixes the column indices that getValueAt uses: 0 is the keyword, 1 the count and
     * 2 the range.
     */
    private static final String[] COLUMN_KEYS = {"ContentOptimization.Keyword", "ContentOptimization.Uses", "ContentOptimization.Recommended"};

    private final DetailsTableModel model = new DetailsTableModel();

    public ContentAuditDetailsPanelView() {
        super(new BorderLayout());
        JTable table = new JTable(model);
        // Lets the table fill the scroll pane's height even when it has few or no rows.
        table.setFillsViewportHeight(true);
        JScrollPane scrollPane = new JScrollPane(table);
        scrollPane.setBorder(EMPTY_BORDER);
        add(scrollPane, BorderLayout.CENTER);
    }

    public void setData(List<ContentAuditDetail> details) {
        model.setDetails(details);
    }

    private static class DetailsTableModel extends AbstractTableModel {
        private List<ContentAuditDetail> details = new ArrayList<>();

        void setDetails(List<ContentAuditDetail> details) {
            // Null becomes an empty list, so the table simply shows no rows.
            this.details = details != null ? details : new ArrayList<>();
            fireTableDataChanged();
        }

        @Override
        public int getRowCount() {
            return details.size();
        }

        @Override
        public int getColumnCount() {
            return COLUMN_KEYS.length;
        }

        @Override
        public String getColumnName(int column) {
            return new WebsiteAuditorStringKey(COLUMN_KEYS[column]).getString();
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            ContentAuditDetail detail = details.get(rowIndex);
            switch (columnIndex) {
                case 0:
                    return detail.getKeyword();
                case 1:
                    return detail.getWeight();
                default:
                    ContentAuditDetail.Recommended recommended = detail.getRecommended();
                    // The range collapses to one number when both ends match. For example, min 2
                    // and max 2 shows 2, while min 1 and max 3 shows 1 - 3.
                    return recommended.getMin() == recommended.getMax() ? String.valueOf(recommended.getMin())
                            : recommended.getMin() + " - " + recommended.getMax();
            }
        }
    }
}

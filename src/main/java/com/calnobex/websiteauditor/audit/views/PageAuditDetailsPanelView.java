/*
 * Shows a read-only keyword table in the top part of a vertical split pane, and in the bottom part
 * whatever component setBottomCard supplies. setTableData rebuilds the table from an array of
 * HTMLElementKeywordsData, one row per element, and the bottom card can be swapped independently
 * of it.
 */
package com.calnobex.websiteauditor.audit.views;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.util.FormatUtil;
import com.calnobex.websiteauditor.modules.audit.data.HTMLElementKeywordsData;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import java.awt.BorderLayout;

/**
 * Details of a keyword-in-tag factor: each target keyword's count and density in the tag, and whether
 * it is re-optimized there, above the factor's bottom card (the tag's text, elements or images).
 */
public class PageAuditDetailsPanelView extends LocalizedPanel {
    private final DefaultTableModel tableModel = new DefaultTableModel(new Object[]{"Keyword", "Count", "Density", "Re-optimized"}, 0) {
        @Override
        public Class<?> getColumnClass(int column) {
            // Count is Integer and Re-optimized is Boolean, so JTable draws the flag as a check
            // box; Density stays String because setTableData formats it before adding.
            return column == 1 ? Integer.class : column == 3 ? Boolean.class : String.class;
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            // No cell is editable, so the check boxes cannot be toggled.
            return false;
        }
    };
    private final JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);

    public PageAuditDetailsPanelView() {
        super(new BorderLayout());
        splitPane.setTopComponent(new JScrollPane(new JTable(tableModel)));
        // The top table gets 40 percent of any extra height when the split pane is resized.
        splitPane.setResizeWeight(0.4);
        add(splitPane, BorderLayout.CENTER);
    }

    public void setTableData(HTMLElementKeywordsData[] rows) {
        // Clears the previous rows first, so each call replaces the table contents rather than
        // appending to them.
        tableModel.setRowCount(0);
        for (HTMLElementKeywordsData row : rows) {
            tableModel.addRow(new Object[]{row.getKeyword(), row.getKeywordCount().getAll(),
                    FormatUtil.NUMBER_PERCENT_0_0_DOT_FORMAT.format(row.getKeywordDensity()), row.isKeywordStuffing()});
        }
    }

    public void setBottomCard(JComponent bottomCard) {
        splitPane.setBottomComponent(bottomCard);
    }
}

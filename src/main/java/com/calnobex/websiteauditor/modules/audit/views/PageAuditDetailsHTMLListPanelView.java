/*
 * Extends the source-toggle panel with a details card made of a row of labels above a scrollable
 * table. The setters only replace label text or the table, so they can be called again for each
 * factor shown.
 */
package com.calnobex.websiteauditor.modules.audit.views;

import com.calnobex.websiteauditor.gui.HTMLListParameterListTable;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import java.awt.BorderLayout;
import java.awt.FlowLayout;

/** Details of a keyword-in-tag factor: tag and word counts above a table of the matching elements. */
public class PageAuditDetailsHTMLListPanelView extends PageAuditDetailsHTMLPanelView {
    private final JLabel factorLabel = new JLabel();
    private final JLabel tagCountLabel = new JLabel();
    private final JLabel wordCountLabel = new JLabel();
    private final JScrollPane tableScrollPane = new JScrollPane();

    public PageAuditDetailsHTMLListPanelView() {
        // The labels sit left-aligned in one row, in the order factor, tag count, word count.
        JPanel counts = new JPanel(new FlowLayout(FlowLayout.LEFT));
        counts.add(factorLabel);
        counts.add(tagCountLabel);
        counts.add(wordCountLabel);
        JPanel details = new JPanel(new BorderLayout());
        details.add(counts, BorderLayout.NORTH);
        details.add(tableScrollPane, BorderLayout.CENTER);
        // Registers this panel as the base view's details card. This must run after the labels and
        // scroll pane are placed, because the base class shows whichever card matches its toggle
        // button.
        setDetailsComponent(details);
    }

    /**
     * String.valueOf writes "null" for a null factor type rather than failing.
     */
    public void setFactorName(PageAuditFactorType factorType) {
        factorLabel.setText(String.valueOf(factorType));
    }

    public void setTagCount(int tagCount) {
        tagCountLabel.setText(String.valueOf(tagCount));
    }

    public void setWordCount(int wordCount) {
        wordCountLabel.setText(String.valueOf(wordCount));
    }

    /**
     * Setting a table also rewrites the factor label, so setFactorName need not be called as well.
     * The new table replaces any earlier one in the scroll pane's viewport.
     */
    public void setTable(HTMLListParameterListTable<?> table, PageAuditFactorType factorType) {
        factorLabel.setText(String.valueOf(factorType));
        tableScrollPane.setViewportView(table);
    }
}

/*
 * Renders each content factor row of the group list by reusing one panel. Each call overwrites the
 * name text, the status label and the colors from the row and its selection state, then returns
 * the same panel. Since one instance serves every row, each property has to be set on every call,
 * or a previous row's values would show in the next.
 */
package com.calnobex.websiteauditor.contentoptimization.views;

import com.calnobex.websiteauditor.contentoptimization.data.ContentAuditResult;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

/** A content factor's row: its name, and its status as a label (drawn as active while the row is selected). */
public class ContentAuditResultCellRenderer extends JPanel implements ListCellRenderer<ContentAuditResult> {
    private final JLabel nameLabel = new JLabel();
    private final ContentAuditStatusLabel statusLabel = new ContentAuditStatusLabel();

    public ContentAuditResultCellRenderer() {
        // An 8-pixel gap separates name and status, and the 16-pixel left inset indents factor
        // rows under their category rows.
        super(new BorderLayout(8, 0));
        setBorder(BorderFactory.createEmptyBorder(2, 16, 2, 8));
        add(nameLabel, BorderLayout.CENTER);
        add(statusLabel, BorderLayout.EAST);
    }

    @Override
    public Component getListCellRendererComponent(JList<? extends ContentAuditResult> list, ContentAuditResult value, int index,
                                                  boolean isSelected, boolean cellHasFocus) {
        // The value is dereferenced directly, so a null row throws NullPointerException.
        nameLabel.setText(value.getPageAuditResultView().getDescriptionString());
        statusLabel.setAuditStatusType(value.getContentAuditStatus(), isSelected);
        // Both colors follow the list's own selection colors, and the status label gets isSelected
        // to draw its active style.
        setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
        nameLabel.setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
        return this;
    }
}

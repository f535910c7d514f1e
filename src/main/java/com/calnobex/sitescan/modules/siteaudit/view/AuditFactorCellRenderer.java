/*
 * Draws a factor row for both tables and lists by filling one shared panel: the status icon and
 * description on the left, and the subclass's result text on the right. Both renderer entry points
 * pick selected or normal colours from their component and then call render. render resets every
 * label each time, because the same panel paints every cell. Subclasses supply getCellText and may
 * narrow isRenderable.
 */
package com.calnobex.sitescan.modules.siteaudit.view;

import com.calnobex.auditcommon.data.audit.AuditStatusDescription;
import com.calnobex.auditcommon.views.IAuditResultView;
import com.calnobex.commons.application.modules.audit.AuditResult;
import com.calnobex.commons.gui.factory.BorderFactory_SC;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * A factor's row in an audit's factor table or list: the status icon and the factor's name, and its result
 * on the right.
 */
public abstract class AuditFactorCellRenderer<T extends IAuditResultView> extends JPanel implements TableCellRenderer, ListCellRenderer<T> {

    /**
     * Centre part that stretches with the panel: the status icon and the factor's description.
     */
    private final JLabel nameLabel = new JLabel();
    /**
     * East part: the result text, right-aligned.
     */
    private final JLabel resultLabel = new JLabel();

    protected AuditFactorCellRenderer() {
        super(new BorderLayout(8, 0));
        setBorder(BorderFactory_SC.emptyBorder_SC(0, 16, 0, 8));
        nameLabel.setIconTextGap(8);
        resultLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        add(nameLabel, BorderLayout.CENTER);
        add(resultLabel, BorderLayout.EAST);
    }

    /** @return the text of the factor's result */
    protected abstract String getCellText(T value);

    /** @return whether the factor's result is shown beside its name */
    protected boolean isRenderable(T value) {
        // With this default check, getCellText is called only when a result exists, so it can rely
        // on getAuditResult not being null.
        return value != null && value.getAuditResult() != null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Selected cells take the table's selection colours; others take its normal colours.
        return render((T) value, isSelected ? table.getSelectionBackground() : table.getBackground(),
                isSelected ? table.getSelectionForeground() : table.getForeground());
    }

    @Override
    public Component getListCellRendererComponent(JList<? extends T> list, T value, int index, boolean isSelected, boolean cellHasFocus) {
        return render(value, isSelected ? list.getSelectionBackground() : list.getBackground(),
                isSelected ? list.getSelectionForeground() : list.getForeground());
    }

    private Component render(T view, Color background, Color foreground) {
        // A null view clears the name, the icon and the result text, so nothing from an earlier
        // row remains.
        nameLabel.setText(view != null ? view.getDescriptionString() : "");
        AuditResult result = view != null ? view.getAuditResult() : null;
        nameLabel.setIcon(result != null ? AuditStatusDescription.getIcon(result.getAuditStatusType()) : null);
        String text = isRenderable(view) ? getCellText(view) : null;
        resultLabel.setText(text != null ? text : "");
        setBackground(background);
        nameLabel.setForeground(foreground);
        // The result label copies the name label's colour, so both texts always match.
        resultLabel.setForeground(nameLabel.getForeground());
        return this;
    }
}

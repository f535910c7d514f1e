package com.calnobex.sitescan.modules.siteaudit.view;

import com.calnobex.auditcommon.data.audit.AuditStatusDescription;
import com.calnobex.auditcommon.views.IAuditResultView;
import com.calnobex.commons.application.modules.audit.AuditResult;
import com.calnobex.commons.gui.factory.BorderFactory_SC;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * A factor's row in an audit's factor table: the status icon and the factor's name, and its result
 * on the right.
 */
public abstract class AuditFactorCellRenderer<T extends IAuditResultView> extends JPanel implements TableCellRenderer {

    private final JLabel nameLabel = new JLabel();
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
        return value != null && value.getAuditResult() != null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        T view = (T) value;
        nameLabel.setText(view != null ? view.getDescriptionString() : "");
        AuditResult result = view != null ? view.getAuditResult() : null;
        nameLabel.setIcon(result != null ? AuditStatusDescription.getIcon(result.getAuditStatusType()) : null);
        String text = isRenderable(view) ? getCellText(view) : null;
        resultLabel.setText(text != null ? text : "");
        setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        nameLabel.setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
        resultLabel.setForeground(nameLabel.getForeground());
        return this;
    }
}

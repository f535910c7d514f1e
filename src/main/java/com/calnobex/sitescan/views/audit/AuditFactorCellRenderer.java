/*
 * Renders every list row with this one reused panel: a name label with a status icon in the centre
 * and a right-aligned result label at the east edge. Subclasses supply the result text. The name
 * comes from the item's description when it is an IAuditResultView and from String.valueOf
 * otherwise. Because the same instance serves each row, each call resets every label property it
 * uses.
 */
package com.calnobex.sitescan.views.audit;

import com.calnobex.auditcommon.data.audit.AuditStatusDescription;
import com.calnobex.auditcommon.data.audit.IAuditResultView;
import com.calnobex.commons.application.modules.audit.AuditResult;
import com.calnobex.commons.gui.factory.BorderFactory_SC;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

/**
 * A factor's row in an audit's list: the status icon and the factor's name, and its result on the right.
 */
public abstract class AuditFactorCellRenderer<T> extends JPanel implements ListCellRenderer<T> {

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

    /**
     * @return the text of the factor's result
     */
    protected abstract String getResultText(T value);

    /**
     * @return the factor's name
     */
    protected String getFactorName(T value) {
        // String.valueOf takes the Object overload here, so a null item yields the text "null"
        // instead of throwing.
        return value instanceof IAuditResultView ? ((IAuditResultView<?>) value).getDescriptionString() : String.valueOf(value);
    }

    @Override
    public Component getListCellRendererComponent(JList<? extends T> list, T value, int index, boolean isSelected, boolean cellHasFocus) {
        nameLabel.setText(getFactorName(value));
        // Items that are not IAuditResultView, and views without a result, get a null icon.
        // Clearing it keeps the previous row's icon from carrying over on the shared label.
        AuditResult result = value instanceof IAuditResultView ? ((IAuditResultView<?>) value).getAuditResult() : null;
        nameLabel.setIcon(result != null ? AuditStatusDescription.getIcon(result.getAuditStatusType()) : null);
        String resultText = getResultText(value);
        resultLabel.setText(resultText != null ? resultText : "");
        // Colours follow the list's selection colours. The result label copies the name label's
        // foreground, so both switch together.
        setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
        nameLabel.setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
        resultLabel.setForeground(nameLabel.getForeground());
        return this;
    }
}

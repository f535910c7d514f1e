/*
 * Renders a table cell that shows a parameter's status as a label with a rounded border, whose
 * colour follows the parameter's score and whose text comes from a description function given to
 * the constructor. One panel and one label serve every cell. Each call to
 * getTableCellRendererComponent rewrites them for that row's value and returns the same panel.
 */
package com.calnobex.websiteauditor.modules.audit.views.pagespeed.table;

import com.calnobex.auditcommon.data.audit.AuditStatusDescription;
import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.gui.border.RoundCornerBorder;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.factors.data.googlepagespeed.PageSpeedParam;
import com.calnobex.factors.data.googlepagespeed.parameter.PageSpeedParamValue;
import com.calnobex.factors.util.googlepagespeed.ScoreUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.function.BiFunction;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

public class ParameterStatusTableCellRenderer extends JPanel implements TableCellRenderer {

    /**
     * Scaled once when the class loads; the layout uses it for both the horizontal and the
     * vertical gap.
     */
    private static final int gap = ScalingUtil.int_SC(5);

    private final StatusLabel statusLabel;

    /**
     * Given the row's parameter and its value, returns the string used as both the label text and
     * the tooltip.
     */
    private BiFunction<PageSpeedParam, PageSpeedParamValue, String> descriptionProvider;

    public ParameterStatusTableCellRenderer(BiFunction<PageSpeedParam, PageSpeedParamValue, String> descriptionProvider) {
        super(new FlowLayout(FlowLayout.LEFT, gap, gap));
        this.descriptionProvider = descriptionProvider;

        add(statusLabel = new StatusLabel());
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The label is shared across cells, so a null value leaves it with the colour and text
        // from the previously rendered cell.
        if (value != null) {
            // The unchecked cast requires this column's values to be PageSpeedParameterRow
            // instances; any other type fails with ClassCastException.
            PageSpeedParameterRow<PageSpeedParam, PageSpeedParamValue> parameterRow = (PageSpeedParameterRow<PageSpeedParam, PageSpeedParamValue>) value;
            PageSpeedParamValue parameterValue = parameterRow.getValue();
            // ScoreUtil.selectScoreResult picks one of the four status types from the score, and
            // AuditStatusDescription turns that status into the border colour.
            Color color = AuditStatusDescription.getColor(ScoreUtil.selectScoreResult(parameterValue.getScore(), AuditStatusType.N_A, AuditStatusType.OK, AuditStatusType.WARNING, AuditStatusType.ERROR));
            statusLabel.updateColor(color);

            String description = descriptionProvider.apply(parameterRow.getParameter(), parameterValue);

            statusLabel.updateDescription(description);
        }
        return this;
    }

    private static class StatusLabel extends JLabel {

        public void updateColor(Color color) {
            // The inner empty border pads the text (2 top and bottom, 4 left and right, through
            // BorderFactory_SC) so it sits inside the rounded border.
            Border border = BorderFactory.createCompoundBorder(new RoundCornerBorder(color), BorderFactory_SC.emptyBorder_SC(2, 4, 2, 4));
            this.setBorder(border);
        }

        public void updateDescription(String description) {
            this.setText(description);
            this.setToolTipText(description);
        }
    }
}

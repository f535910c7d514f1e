/*
 * Builds a one-column customizable table whose PARAMETER column holds the whole row object, so one
 * renderer can draw both kinds of row. Rows whose value is AuditMetrics are drawn as a label with
 * the audit description and its rating icon; all other rows go to
 * ParameterStatusTableCellRenderer. Sorting compares row scores, with scoreless rows counted as
 * -1. Mouse clicks reach the show-details listeners only for rows that have details, and carry the
 * model row index.
 */
package com.calnobex.websiteauditor.modules.audit.views.pagespeed.table;

import com.calnobex.commons.application.data.ctable.WorkspaceBuilderImpl;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.CalculatedTableColumn;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.data.table.api.IWorkspace;
import com.calnobex.commons.gui.event.CellClickEvent;
import com.calnobex.commons.gui.event.CellClickListener;
import com.calnobex.factors.data.googlepagespeed.PageSpeedAudit;
import com.calnobex.factors.data.googlepagespeed.PageSpeedParam;
import com.calnobex.factors.data.googlepagespeed.audit.AuditMetrics;
import com.calnobex.factors.data.googlepagespeed.audit.AuditRating;
import com.calnobex.factors.data.googlepagespeed.parameter.PageSpeedParamValue;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;
import com.calnobex.websiteauditor.util.pagespeed.PageSpeedDescriptionFactory;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * The table of the page speed parameters or audits: each row shows a parameter's status, or an audit's rating, and
 * its description; a click on a row that has details tells the show-details listeners.
 */
public class PageSpeedDetailsTable extends CustomizableTable<PageSpeedParameterRow> {

    public static final String PARAMETER_COLUMN = "PARAMETER";

    public PageSpeedDetailsTable() {
        super(new CustomizibleTableModel<>());

        // The cell value is the row itself, and getColumnClass declares that type, so the renderer
        // receives the whole row.
        addColumn(new CalculatedTableColumn<PageSpeedParameterRow, PageSpeedParameterRow>(
                new WebsiteAuditorStringKey(PARAMETER_COLUMN), PARAMETER_COLUMN) {
            @Override
            public PageSpeedParameterRow getValueAt(PageSpeedParameterRow row) {
                return row;
            }

            @Override
            public Class<?> getColumnClass() {
                return PageSpeedParameterRow.class;
            }

            @Override
            public int compare(PageSpeedParameterRow row1, PageSpeedParameterRow row2) {
                // Rows compare by score alone. For example, scores 0.9, none and 0.5 sort
                // ascending as none (-1), 0.5, 0.9.
                return Double.compare(score(row1), score(row2));
            }

            @Override
            protected String toString(PageSpeedParameterRow row) {
                // The cell's text form is the same description the renderer shows for audit rows.
                return description(row);
            }
        }, new RowRenderer());

        // The default workspace sets the PARAMETER column to auto-size and sorts by it in
        // ascending order.
        applyView(createDefaultWorkspace());
    }

    /** The row's description: an older parameter's, or a page speed audit's outcome. */
    private static String description(PageSpeedParameterRow<?, ?> row) {
        // A row whose value is AuditMetrics must hold a PageSpeedAudit parameter. Every other row
        // is cast to PageSpeedParam and PageSpeedParamValue. A new factory is created on each
        // call.
        if (row.getValue() instanceof AuditMetrics) {
            return new DetailsPageSpeedDescriptionFactory()
                    .getResult((PageSpeedAudit) row.getParameter(), (AuditMetrics) row.getValue()).getDescription();
        }
        return new PageSpeedParameterDescriptionFactory()
                .getDescription((PageSpeedParam) row.getParameter(), (PageSpeedParamValue) row.getValue());
    }

    private static double score(PageSpeedParameterRow<?, ?> row) {
        // A null row, a value of neither type, or a null score gives -1, which sorts below any
        // score of 0 or more.
        Object value = row == null ? null : row.getValue();
        Number score = value instanceof AuditMetrics ? ((AuditMetrics) value).getScore()
                : value instanceof PageSpeedParamValue ? ((PageSpeedParamValue) value).getScore() : null;
        return score == null ? -1 : score.doubleValue();
    }

    private static boolean haveDetails(PageSpeedParameterRow<?, ?> row) {
        // Null rows and values of other types count as having no details.
        Object value = row == null ? null : row.getValue();
        return value instanceof AuditMetrics ? ((AuditMetrics) value).haveDetails()
                : value instanceof PageSpeedParamValue && ((PageSpeedParamValue) value).haveDetails();
    }

    /** Draws an older parameter's row with its status, an audit's row with its rating's icon. */
    private static class RowRenderer implements TableCellRenderer {

        private final ParameterStatusTableCellRenderer parameterRenderer =
                new ParameterStatusTableCellRenderer(new PageSpeedParameterDescriptionFactory()::getDescription);
        private final DefaultTableCellRenderer auditRenderer = new DefaultTableCellRenderer();

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                                                       int row, int column) {
            // Anything that is not an audit row, including a value that is not a row at all, goes
            // to the parameter renderer.
            if (!(value instanceof PageSpeedParameterRow) || !(((PageSpeedParameterRow<?, ?>) value).getValue() instanceof AuditMetrics)) {
                return parameterRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            }
            PageSpeedParameterRow<?, ?> auditRow = (PageSpeedParameterRow<?, ?>) value;
            // DefaultTableCellRenderer returns the same JLabel on every call, so the icon must be
            // set or cleared to null each time, or a previous row's icon would remain.
            JLabel label = (JLabel) auditRenderer.getTableCellRendererComponent(table, description(auditRow), isSelected,
                    hasFocus, row, column);
            AuditRating rating = ((AuditMetrics) auditRow.getValue()).getAuditRating();
            label.setIcon(rating == null ? null : PageSpeedDescriptionFactory.getRatingIcon(rating));
            return label;
        }
    }

    /**
     * Builds the default view: the PARAMETER column auto-sized and sorted ascending.
     */
    public static IWorkspace createDefaultWorkspace() {
        return new WorkspaceBuilderImpl()
                .addAutoColumn(PARAMETER_COLUMN)
                .setSortingColumn(PARAMETER_COLUMN)
                .setAscending(true)
                .setAutoResize(true)
                .create();
    }

    /** Tells the listener of each click on a row whose parameter has details. */
    public void addShowDetailsListener(CellClickListener listener) {
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // A click outside any cell gives -1 for the row or column and is ignored.
                int row = rowAtPoint(e.getPoint());
                int column = columnAtPoint(e.getPoint());
                if (row < 0 || column < 0) {
                    return;
                }
                // The view row is converted to a model row because sorting can reorder rows. The
                // event carries the model row index but the view column index.
                PageSpeedParameterRow parameterRow = getCustomizibleTableModel().getRow(convertRowIndexToModel(row));
                // Listeners are called only for rows whose value reports details.
                if (haveDetails(parameterRow)) {
                    listener.mouseClicked(new CellClickEvent(PageSpeedDetailsTable.this, PageSpeedDetailsTable.this,
                            null, convertRowIndexToModel(row), column));
                }
            }
        });
    }
}

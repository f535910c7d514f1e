package com.calnobex.websiteauditor.modules.audit.views.pagespeed.table;

import com.calnobex.commons.application.data.ctable.WorkspaceBuilderImpl;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.CalculatedTableColumn;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.data.table.api.IWorkspace;
import com.calnobex.commons.gui.event.CellClickEvent;
import com.calnobex.commons.gui.event.CellClickListener;
import com.calnobex.factors.data.googlepagespeed.parameter.PageSpeedParamValue;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * The table of the page speed parameters: each row shows a parameter's status and description; a click on a row
 * of a parameter that has details tells the show-details listeners.
 */
public class PageSpeedDetailsTable extends CustomizableTable<PageSpeedParameterRow> {

    public static final String PARAMETER_COLUMN = "PARAMETER";

    public PageSpeedDetailsTable() {
        super(new CustomizibleTableModel<>());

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
                return Float.compare(score(row1), score(row2));
            }

            @Override
            protected String toString(PageSpeedParameterRow row) {
                return new PageSpeedParameterDescriptionFactory().getDescription(row.getParameter(), row.getValue());
            }
        }, new ParameterStatusTableCellRenderer(new PageSpeedParameterDescriptionFactory()::getDescription));

        applyView(createDefaultWorkspace());
    }

    private static float score(PageSpeedParameterRow row) {
        PageSpeedParamValue value = row == null ? null : row.getValue();
        return value == null || value.getScore() == null ? -1 : value.getScore();
    }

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
                int row = rowAtPoint(e.getPoint());
                int column = columnAtPoint(e.getPoint());
                if (row < 0 || column < 0) {
                    return;
                }
                PageSpeedParameterRow parameterRow = getCustomizibleTableModel().getRow(convertRowIndexToModel(row));
                if (parameterRow != null && parameterRow.getValue() != null && parameterRow.getValue().haveDetails()) {
                    listener.mouseClicked(new CellClickEvent(PageSpeedDetailsTable.this, PageSpeedDetailsTable.this,
                            null, convertRowIndexToModel(row), column));
                }
            }
        });
    }
}

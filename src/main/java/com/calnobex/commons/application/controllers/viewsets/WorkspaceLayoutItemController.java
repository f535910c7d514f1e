/*
 * Puts a columns button on the table the parent controller shows. Pressing it pops up a check-box
 * menu of every column of the table's model, each ticked where that column is in the table's
 * column model now. Choosing an item builds a new workspace with that one column shown or hidden,
 * and applies it to the table. The parent must supply a CustomizableTableInfoProvider. The menu is
 * built afresh on each press, so its ticks follow the table's current columns.
 */
package com.calnobex.commons.application.controllers.viewsets;

import com.calnobex.commons.application.data.ctable.ColumnsPropertyImpl;
import com.calnobex.commons.application.data.ctable.WorkspaceImpl;
import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.gui.ctable.CustomizableTableInfoProvider;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.application.views.viewsets.WorkspaceLayoutItem;
import com.calnobex.commons.data.table.api.IColumnsProperty;
import com.calnobex.commons.data.table.api.IWorkspace;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.mvc.controllers.LayoutItemSupplier;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.table.TableColumn;

/**
 * The workspace button of the table the parent controller shows ({@link CustomizableTableInfoProvider}):
 * its menu shows or hides each of the table's columns, keeping the workspace's sorting.
 */
public class WorkspaceLayoutItemController extends Controller implements LayoutItemSupplier<WorkspaceLayoutItem> {

    private final LocalizedButton editButton = new LocalizedButton(new CommonsStringKey("Columns"));
    private final WorkspaceLayoutItem layoutItem = new WorkspaceLayoutItem(editButton);

    @Override
    protected void initController() {
        editButton.addActionListener(ErrorProofActionListener.newInstance(this::showColumnsMenu));
    }

    @Override
    public WorkspaceLayoutItem getLayoutItem() {
        return layoutItem;
    }

    private void showColumnsMenu() {
        AbstractCustomizableTable<?> table = ((CustomizableTableInfoProvider<?>) getNotNullProvider(CustomizableTableInfoProvider.class)).getCustomizableTable();
        JPopupMenu menu = new JPopupMenu();
        // Items come from the model's columns, hidden ones included, while each tick comes from
        // the table's column model, which holds the columns on screen.
        for (CustomizableTableColumn<?, ?> column : table.getCustomizibleTableModel().getColumns()) {
            JCheckBoxMenuItem item = new JCheckBoxMenuItem(String.valueOf(column.getHeaderValue()), isShown(table, column));
            // Each item captures its column. toggle reads the table's state when the item is
            // chosen, not when the menu was built.
            item.addActionListener(e -> table.applyView(toggle(table, column)));
            menu.add(item);
        }
        // The menu opens just under the button, at its left edge.
        menu.show(editButton, 0, editButton.getHeight());
    }

    /**
     * A column counts as shown only when the very same TableColumn object is in the column model.
     * The test is identity, so another object with the same identifier does not match.
     */
    private static boolean isShown(AbstractCustomizableTable<?> table, TableColumn column) {
        for (int i = 0; i < table.getColumnModel().getColumnCount(); i++) {
            if (table.getColumnModel().getColumn(i) == column) {
                return true;
            }
        }
        return false;
    }

    /** @return the table's workspace with the column shown where it was hidden, or hidden where it was shown */
    static IWorkspace toggle(AbstractCustomizableTable<?> table, CustomizableTableColumn<?, ?> column) {
        List<IColumnsProperty> columns = new ArrayList<>();
        boolean shown = isShown(table, column);
        for (int i = 0; i < table.getColumnModel().getColumnCount(); i++) {
            TableColumn shownColumn = table.getColumnModel().getColumn(i);
            // Shown columns keep their present order and widths. The toggled column is skipped, so
            // a shown column drops out. Columns that are not CustomizableTableColumn are left out
            // of the new workspace.
            if (shownColumn != column && shownColumn instanceof CustomizableTableColumn) {
                columns.add(new ColumnsPropertyImpl(((CustomizableTableColumn<?, ?>) shownColumn).getIdentifier(), shownColumn.getWidth()));
            }
        }
        // A hidden column is appended at the end. For example, with A and B shown, choosing hidden
        // C gives A, B, C, while choosing B gives A alone.
        if (!shown) {
            columns.add(new ColumnsPropertyImpl(column.getIdentifier(), column.getWidth()));
        }
        IWorkspace old = table.getWorkspace();
        // Sorting, order column, direction and fixed column are copied from the current workspace.
        // With no workspace, the result is sortable and ascending, with no order or fixed column.
        return new WorkspaceImpl(columns, old == null || old.isSortable(), old != null ? old.getOrderColumn() : null,
                old == null || old.isAsc(), old != null ? old.getFixedColumn() : null);
    }
}

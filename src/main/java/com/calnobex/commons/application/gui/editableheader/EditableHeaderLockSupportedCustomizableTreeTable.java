/*
 * Builds a tree table in which columns added with an updater get a right-click header menu whose
 * single item runs that updater with the header action performer. Updaters are stored by column
 * identifier when the column is added. Each popup trigger rebuilds the action map through the
 * overridable createHeaderButtonMap, so subclasses can add actions. The menu item is disabled
 * while the lock manager reports the column, or its identifier, as locked.
 */
package com.calnobex.commons.application.gui.editableheader;

import com.calnobex.commons.application.gui.ctable.CustomizableTreeTable;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTreeTableModel;
import com.calnobex.commons.localization.stringkey.StringKey;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * A table whose column headers can update the data they show: a right click on a header offers the
 * update of that column's data (through the header action performer), unless an update of it runs.
 */
public class EditableHeaderLockSupportedCustomizableTreeTable<T, U extends UpdateHeaderActionPerformer> extends CustomizableTreeTable<T> {
    /**
     * The same instance passed to the superclass, kept so getCustomizibleTableModel can return it
     * typed.
     */
    protected final CustomizibleTreeTableModel<T> model;
    protected final HeaderActionManager<U> headerActionManager;
    /**
     * Callers register the data each column shows and mark locks while updates run; the menu reads
     * it.
     */
    private final TableHeaderLockManager lockManager = new TableHeaderLockManager();
    /**
     * Maps a column identifier to its updater. A second column with the same identifier replaces
     * the earlier updater.
     */
    private final Map<Object, Consumer<U>> columnUpdaters = new HashMap<>();

    public EditableHeaderLockSupportedCustomizableTreeTable(boolean customizable, U headerActionPerformer) {
        // Chaining to a private constructor lets one new model be both handed to super and stored
        // in the field.
        this(customizable, headerActionPerformer, new CustomizibleTreeTableModel<>());
    }

    private EditableHeaderLockSupportedCustomizableTreeTable(boolean customizable, U headerActionPerformer, CustomizibleTreeTableModel<T> model) {
        super(customizable, true, model);
        this.model = model;
        this.headerActionManager = new HeaderActionManager<>(headerActionPerformer);
        // Both press and release are handled because, depending on the platform, isPopupTrigger is
        // true on only one of them.
        getTableHeader().addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                showHeaderMenu(e);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                showHeaderMenu(e);
            }
        });
    }

    public TableHeaderLockManager getLockManager() {
        return lockManager;
    }

    @Override
    public CustomizibleTreeTableModel<T> getCustomizibleTableModel() {
        return model;
    }

    /** Adds a column whose header updates its data with the given action (none where it is null). */
    public TableColumn addColumn(CustomizableTableColumn<? super T, ?> column, Consumer<U> updater) {
        // The updater is registered before the column is added; a null updater leaves any earlier
        // one for that identifier in place.
        registerUpdater(column, updater);
        return super.addColumn(cast(column));
    }

    public TableColumn addColumn(CustomizableTableColumn<? super T, ?> column, TableCellRenderer renderer, Consumer<U> updater) {
        registerUpdater(column, updater);
        return super.addColumn(cast(column), renderer);
    }

    public TableColumn addColumn(CustomizableTableColumn<? super T, ?> column, TableCellRenderer renderer, TableCellEditor editor, Consumer<U> updater) {
        registerUpdater(column, updater);
        return super.addColumn(cast(column), renderer, editor);
    }

    /**
     * Unchecked raw cast, so a column typed for a supertype of T can be added; nothing is checked
     * at runtime.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private CustomizableTableColumn<T, ?> cast(CustomizableTableColumn<? super T, ?> column) {
        return (CustomizableTableColumn) column;
    }

    private void registerUpdater(CustomizableTableColumn<?, ?> column, Consumer<U> updater) {
        if (updater != null) {
            // The key is the column's identifier, so menu lookups later go by getIdentifier of the
            // clicked TableColumn.
            columnUpdaters.put(column.getIdentifier(), updater);
        }
    }

    /**
     * The header actions, by column identifier: the update of each column added with one. Subclasses add
     * their own; none where there is no header action performer.
     */
    protected Map<Object, Consumer<TableColumn>> createHeaderButtonMap(U headerActionPerformer) {
        Map<Object, Consumer<TableColumn>> map = new HashMap<>();
        // With a null performer the map stays empty, so no header menu is ever shown.
        if (headerActionPerformer != null) {
            // Each action ignores the TableColumn it is given and runs the updater with the
            // performer from the manager.
            columnUpdaters.forEach((identifier, updater) -> map.put(identifier, column -> updater.accept(headerActionManager.getHeaderUpdater())));
        }
        return map;
    }

    private void showHeaderMenu(MouseEvent e) {
        // Right-click detection relies on isPopupTrigger; ordinary clicks leave here.
        if (!e.isPopupTrigger()) {
            return;
        }
        // A negative index means the point lies outside every column.
        int viewColumn = getTableHeader().columnAtPoint(e.getPoint());
        if (viewColumn < 0) {
            return;
        }
        TableColumn column = getColumnModel().getColumn(viewColumn);
        // The map is rebuilt on each trigger, so updaters added after construction and subclass
        // overrides are both seen.
        Consumer<TableColumn> action = createHeaderButtonMap(headerActionManager.getHeaderUpdater()).get(column.getIdentifier());
        // Columns with no header action get no menu at all.
        if (action == null) {
            return;
        }
        JMenuItem updateItem = new JMenuItem(new StringKey("Update").getString());
        // The lock manager may be keyed by the TableColumn object or by its identifier, so both
        // are checked.
        updateItem.setEnabled(!lockManager.isLocked(column) && !lockManager.isLocked(column.getIdentifier()));
        // The action runs only when the item is chosen, and only if it was enabled when the menu
        // opened.
        updateItem.addActionListener(event -> action.accept(column));
        JPopupMenu menu = new JPopupMenu();
        menu.add(updateItem);
        menu.show(getTableHeader(), e.getX(), e.getY());
    }

    /** Hands the header action performer to the header actions. */
    public static class HeaderActionManager<U> {
        /**
         * The performer given at construction; it may be null, which turns off all header actions.
         */
        private final U headerUpdater;

        public HeaderActionManager(U headerUpdater) {
            this.headerUpdater = headerUpdater;
        }

        public U getHeaderUpdater() {
            return headerUpdater;
        }
    }
}

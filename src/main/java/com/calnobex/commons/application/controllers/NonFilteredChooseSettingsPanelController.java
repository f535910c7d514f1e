/*
 * Shows an enum's constants in a one-column table with no header and no grid, and reports the
 * constant under a click to a listener. The constant list is sorted once, in the constructor, and
 * a row index is also an index into that list. setSelectedItem gives the chosen value to both
 * renderers so that they can mark it. A click stores the row's constant as selectedItem and passes
 * it to chooseListener.
 */
package com.calnobex.commons.application.controllers;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.renderer.ChooseSettingsTableCellRenderer;
import com.calnobex.commons.gui.renderer.SettingsTableCellRenderer;
import com.calnobex.commons.mvc.controllers.PanelController;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

/**
 * Lists every value of an enum, in the order the comparator gives, the one in force marked by the renderer; a
 * click on a value chooses it.
 */
public class NonFilteredChooseSettingsPanelController<T extends Enum<T>> extends PanelController {

    private final SettingsTableCellRenderer<T> renderer;
    private final SettingsTableCellRenderer<T> hoverRenderer;
    private final List<T> items;
    private T selectedItem;
    /**
     * Starts as a no-op, so a click that comes before setChooseListener still has something to
     * call.
     */
    private Consumer<T> chooseListener = item -> { };

    public NonFilteredChooseSettingsPanelController(ChooseSettingsTableCellRenderer<T> renderer, Class<T> type, Comparator<T> comparator) {
        // One renderer draws both plain rows and the selected row.
        this(renderer, renderer, type, comparator);
    }

    public NonFilteredChooseSettingsPanelController(SettingsTableCellRenderer<T> renderer, SettingsTableCellRenderer<T> hoverRenderer,
                                                    Class<T> type, Comparator<T> comparator) {
        this.renderer = renderer;
        this.hoverRenderer = hoverRenderer;
        // The rows keep this order for the controller's whole life. For example, sorting constants
        // {B, A} by name gives row 0 = A and row 1 = B. getValueAt and the click handler both
        // index into this same list.
        this.items = Arrays.stream(type.getEnumConstants()).sorted(comparator).collect(Collectors.toList());
    }

    @Override
    protected LocalizedPanel createView() {
        JTable table = new JTable(new AbstractTableModel() {
            @Override
            public int getRowCount() {
                return items.size();
            }

            @Override
            public int getColumnCount() {
                return 1;
            }

            @Override
            public Object getValueAt(int rowIndex, int columnIndex) {
                return items.get(rowIndex);
            }
        });
        table.setTableHeader(null);
        table.setShowGrid(false);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        // A row the table marks as selected is drawn by hoverRenderer, and every other row by
        // renderer. Single-selection mode means at most one row uses hoverRenderer at a time.
        table.setDefaultRenderer(Object.class, (t, value, isSelected, hasFocus, row, column) ->
                (isSelected ? hoverRenderer : renderer).getTableCellRendererComponent(t, value, isSelected, hasFocus, row, column));
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                // rowAtPoint returns -1 when the mouse is released below the last row. The guard
                // then ignores the click.
                int row = table.rowAtPoint(e.getPoint());
                if (row >= 0) {
                    selectedItem = items.get(row);
                    chooseListener.accept(selectedItem);
                }
            }
        });
        LocalizedPanel panel = new LocalizedPanel(new BorderLayout());
        panel.add(table, BorderLayout.CENTER);
        return panel;
    }

    public void setSelectedItem(T item) {
        this.selectedItem = item;
        // Both renderers are told, so the current value stays marked whichever renderer draws its
        // row.
        renderer.setSelectedItem(item);
        hoverRenderer.setSelectedItem(item);
    }

    public T getSelectedItem() {
        return selectedItem;
    }

    void setChooseListener(Consumer<T> chooseListener) {
        this.chooseListener = chooseListener;
    }
}

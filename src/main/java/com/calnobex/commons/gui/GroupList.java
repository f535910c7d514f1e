/*
 * Keeps three views of the same data in step: the list model holds group and item rows
 * interleaved, the groups set marks which rows are headers, and the items list holds just the
 * items. setData rebuilds all three together, the renderer chooses by the groups set, and the
 * selection model refuses header rows.
 */
package com.calnobex.commons.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.DefaultListModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;

/**
 * A list of items shown under their groups: each group's row heads its items; only items can be selected.
 */
public class GroupList<G, T> extends JList<Object> {

    private final DefaultListModel<Object> model = new DefaultListModel<>();
    private final Set<Object> groups = new HashSet<>();
    private final List<T> items = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public GroupList(ListCellRenderer<? super G> groupRenderer, ListCellRenderer<? super T> itemRenderer) {
        setModel(model);
        setSelectionModel(new ItemSelectionModel());
        // Group rows are always rendered as unselected and unfocused.
        setCellRenderer((ListCellRenderer<Object>) (list, value, index, isSelected, cellHasFocus) -> groups.contains(value)
                ? ((ListCellRenderer<Object>) groupRenderer).getListCellRendererComponent(list, value, index, false, false)
                : ((ListCellRenderer<Object>) itemRenderer).getListCellRendererComponent(list, value, index, isSelected, cellHasFocus));
    }

    /**
     * Shows the groups in the map's order, each with its items.
     */
    public void setData(Map<G, List<T>> data) {
        clearSelection();
        model.clear();
        groups.clear();
        items.clear();
        for (Map.Entry<G, List<T>> entry : data.entrySet()) {
            // Groups are matched by equals, so an item equal to a group is drawn and treated as a
            // header.
            groups.add(entry.getKey());
            model.addElement(entry.getKey());
            for (T item : entry.getValue()) {
                model.addElement(item);
                items.add(item);
            }
        }
    }

    /**
     * @return the items of every group, in the order shown
     */
    public List<T> getItems() {
        // A read-only view of the live list, so a later setData changes what it shows.
        return Collections.unmodifiableList(items);
    }

    public boolean isGroup(Object value) {
        return groups.contains(value);
    }

    /**
     * Lets only items be selected.
     */
    private class ItemSelectionModel extends DefaultListSelectionModel {
        ItemSelectionModel() {
            setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        }

        @Override
        public void setSelectionInterval(int index0, int index1) {
            // Only the lead index is checked: a click on a header or outside the model is ignored
            // and the current selection stays.
            if (index1 >= 0 && index1 < model.size() && !groups.contains(model.get(index1))) {
                super.setSelectionInterval(index0, index1);
            }
        }

        @Override
        public void addSelectionInterval(int index0, int index1) {
            // Added ranges pass the same check, and single selection makes each one replace the
            // current selection.
            setSelectionInterval(index0, index1);
        }
    }
}

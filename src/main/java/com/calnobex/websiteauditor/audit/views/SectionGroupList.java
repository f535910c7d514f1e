/*
 * Flattens a three-level map into one JList model: each section row comes first, then each of its
 * categories, then that category's items, in the maps' iteration order. Two sets record which
 * values are headings. The shared renderer and the selection model both consult these sets.
 * Headings are never drawn as selected, and only item rows pass the selection check. Values are
 * matched by equals and hashCode, so an item equal to a heading is treated as a heading.
 */
package com.calnobex.websiteauditor.audit.views;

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
 * A list of items under their categories, the categories under their sections: each section's and
 * category's row heads what follows it; only items can be selected.
 */
public class SectionGroupList<S, C, T> extends JList<Object> {

    private final DefaultListModel<Object> model = new DefaultListModel<>();
    private final Set<Object> sections = new HashSet<>();
    private final Set<Object> categories = new HashSet<>();

    @SuppressWarnings("unchecked")
    public SectionGroupList(ListCellRenderer<? super S> sectionRenderer, ListCellRenderer<? super C> categoryRenderer,
                            ListCellRenderer<? super T> itemRenderer) {
        setModel(model);
        setSelectionModel(new ItemSelectionModel());
        // Headings get false for both selected and focused, so they never draw highlighted. Only
        // items receive the list's real selection and focus state.
        setCellRenderer((ListCellRenderer<Object>) (list, value, index, isSelected, cellHasFocus) -> sections.contains(value)
                ? ((ListCellRenderer<Object>) sectionRenderer).getListCellRendererComponent(list, value, index, false, false)
                : categories.contains(value)
                ? ((ListCellRenderer<Object>) categoryRenderer).getListCellRendererComponent(list, value, index, false, false)
                : ((ListCellRenderer<Object>) itemRenderer).getListCellRendererComponent(list, value, index, isSelected, cellHasFocus));
    }

    /**
     * Shows the sections in the map's order, each with its categories and their items.
     */
    public void setData(Map<S, Map<C, List<T>>> data) {
        // The selection is cleared before the model, so no selected index points into the old
        // rows. For example, a section A holding category x with items 1 and 2 yields the rows A,
        // x, 1, 2.
        clearSelection();
        model.clear();
        sections.clear();
        categories.clear();
        for (Map.Entry<S, Map<C, List<T>>> section : data.entrySet()) {
            sections.add(section.getKey());
            model.addElement(section.getKey());
            for (Map.Entry<C, List<T>> category : section.getValue().entrySet()) {
                categories.add(category.getKey());
                model.addElement(category.getKey());
                for (T item : category.getValue()) {
                    model.addElement(item);
                }
            }
        }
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
            // Only index1, the lead, is checked. A heading or an out-of-range index leaves the
            // selection unchanged, so clicking row 0, a section, does nothing.
            if (index1 >= 0 && index1 < model.size() && !sections.contains(model.get(index1)) && !categories.contains(model.get(index1))) {
                super.setSelectionInterval(index0, index1);
            }
        }

        @Override
        public void addSelectionInterval(int index0, int index1) {
            // Goes through the same check, so adding cannot select a heading either. In single
            // selection mode this replaces the selection rather than extending it.
            setSelectionInterval(index0, index1);
        }
    }
}

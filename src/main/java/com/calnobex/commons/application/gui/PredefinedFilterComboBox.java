package com.calnobex.commons.application.gui;

import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.gui.ctable.filter.CustomizableTablePredefinedFilter;
import com.calnobex.commons.localization.IStringKey;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/**
 * Chooses one of a table's predefined filters. Several combo boxes may be registered on one table:
 * the table then shows the rows that all their chosen filters accept.
 */
public class PredefinedFilterComboBox<T> extends JComboBox<CustomizableTablePredefinedFilter<T>> {
    private static final Map<AbstractCustomizableTable<?>, List<WeakReference<PredefinedFilterComboBox<?>>>> REGISTERED = new WeakHashMap<>();

    public PredefinedFilterComboBox(IStringKey tooltipKey) {
        setToolTipText(tooltipKey == null ? null : tooltipKey.getString());
    }

    /** Makes the table follow this combo box's choice, together with the other combo boxes registered on it. */
    public void register(AbstractCustomizableTable<T> table) {
        synchronized (REGISTERED) {
            REGISTERED.computeIfAbsent(table, t -> new ArrayList<>()).add(new WeakReference<>(this));
        }
        addActionListener(e -> applyFilters(table));
    }

    /** Offers the filters, choosing the first, and filters the table with it. */
    public void setData(AbstractCustomizableTable<T> table, List<CustomizableTablePredefinedFilter<T>> filters) {
        setModel(new DefaultComboBoxModel<>(new ArrayList<>(filters).toArray(new CustomizableTablePredefinedFilter[0])));
        if (!filters.isEmpty()) {
            setSelectedIndex(0);
        }
        applyFilters(table);
    }

    @Override
    @SuppressWarnings("unchecked")
    public CustomizableTablePredefinedFilter<T> getSelectedItem() {
        return (CustomizableTablePredefinedFilter<T>) super.getSelectedItem();
    }

    @SuppressWarnings("unchecked")
    private boolean accept(Object row) {
        CustomizableTablePredefinedFilter<T> filter = getSelectedItem();
        return filter == null || filter.accept((T) row);
    }

    private static void applyFilters(AbstractCustomizableTable<?> table) {
        List<PredefinedFilterComboBox<?>> boxes = new ArrayList<>();
        synchronized (REGISTERED) {
            REGISTERED.getOrDefault(table, new ArrayList<>()).stream()
                    .map(WeakReference::get).filter(Objects::nonNull).forEach(boxes::add);
        }
        table.setFilter(row -> boxes.stream().allMatch(box -> box.accept(row)));
    }
}

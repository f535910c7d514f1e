package com.calnobex.commons.gui.filtercombobox;

import com.calnobex.commons.localization.stringkey.StringKey;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.plaf.ComboBoxUI;

/**
 * A combo box of items that shows, while the user types, only the items whose text holds what is typed.
 * The key's text is shown as the box's tool tip; the disabled tool tip is the one given.
 */
public class FilteredComboBox<T> extends JComboBox<T> {

    private final StringKey tooltipKey;
    private final String disabledTooltip;
    private final List<T> allItems = new ArrayList<>();
    private Function<T, String> textFunction = String::valueOf;

    public FilteredComboBox(StringKey tooltipKey, String disabledTooltip) {
        super(new DefaultComboBoxModel<>());
        this.tooltipKey = tooltipKey;
        this.disabledTooltip = disabledTooltip;
        String tooltip = tooltipKey != null ? tooltipKey.getString() : null;
        setToolTipText(tooltip == null || tooltip.isEmpty() ? null : tooltip);
    }

    public String getDisabledTooltip() {
        return disabledTooltip;
    }

    public StringKey getTooltipKey() {
        return tooltipKey;
    }

    /** Sets the look of the box (kept when the look and feel changes the box's UI). */
    public void setCustomUI(ComboBoxUI ui) {
        setUI(ui);
    }

    public void setTextFunction(Function<T, String> textFunction) {
        this.textFunction = textFunction;
    }

    /** Puts the items in the box, keeping the selected one where it stays. */
    public void setItems(List<? extends T> items) {
        Object selected = getSelectedItem();
        allItems.clear();
        allItems.addAll(items);
        filter(null);
        if (selected != null && allItems.contains(selected)) {
            setSelectedItem(selected);
        }
    }

    public List<T> getItems() {
        return allItems;
    }

    /** Shows only the items whose text holds the filter (all of them where it is empty). */
    public void filter(String filter) {
        DefaultComboBoxModel<T> model = (DefaultComboBoxModel<T>) getModel();
        model.removeAllElements();
        String lower = filter == null ? "" : filter.toLowerCase();
        for (T item : allItems) {
            if (lower.isEmpty() || textFunction.apply(item).toLowerCase().contains(lower)) {
                model.addElement(item);
            }
        }
    }
}

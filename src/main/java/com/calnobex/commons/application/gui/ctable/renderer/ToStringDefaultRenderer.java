/*
 * Renders a cell by passing its value to a caller-supplied text function and greys the cell out
 * when a caller-supplied predicate rejects the value. Both functions are given at construction and
 * consulted on each paint.
 */
package com.calnobex.commons.application.gui.ctable.renderer;

import java.awt.Component;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/** Shows a cell as the text a function makes of its value, greyed out where the value is not accepted. */
public class ToStringDefaultRenderer<T> extends DefaultTableCellRenderer {
    private final Function<T, Object> toText;
    private final Predicate<T> enabled;

    public ToStringDefaultRenderer(Function<T, Object> toText, Predicate<T> enabled) {
        this.toText = toText;
        this.enabled = enabled;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The cast is unchecked, so a value of another type is not caught here; it only fails once
        // a function uses it.
        T typed = (T) value;
        // Null is never passed to the text function. A function result of null shows as an empty
        // cell.
        Object text = typed == null ? null : toText.apply(typed);
        super.getTableCellRendererComponent(table, text == null ? "" : text.toString(), isSelected, hasFocus, row, column);
        // This is set on each call because the component is shared across cells; a null value is
        // always shown disabled.
        setEnabled(typed != null && enabled.test(typed));
        return this;
    }
}

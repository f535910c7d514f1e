package com.calnobex.commons.application.gui.ctable.column;

import com.calnobex.commons.localization.stringkey.StringKey;

import java.util.Comparator;

import javax.swing.table.TableColumn;

/**
 * A column of a customizable table: takes its value from a row object of type T, and knows how to
 * compare and show the values. Its identifier names it in workspaces.
 */
public abstract class CustomizableTableColumn<T, V> extends TableColumn implements Comparator<V> {

    private final StringKey name;
    private final IColumnType type;
    private boolean useToClipboardWithRenderer;

    protected CustomizableTableColumn(StringKey name) {
        this(name, null, ColumnType.TEXT);
    }

    protected CustomizableTableColumn(StringKey name, String identifier) {
        this(name, identifier, ColumnType.TEXT);
    }

    protected CustomizableTableColumn(StringKey name, IColumnType type) {
        this(name, null, type);
    }

    protected CustomizableTableColumn(StringKey name, String identifier, IColumnType type) {
        this.name = name;
        this.type = type == null ? ColumnType.TEXT : type;
        setIdentifier(identifier != null ? identifier : getClass().getName());
    }

    public abstract V getValueAt(T row);

    @Override
    public String getIdentifier() {
        return (String) super.getIdentifier();
    }

    public StringKey getName() {
        return name;
    }

    public IColumnType getColumnType() {
        return type;
    }

    @Override
    public Object getHeaderValue() {
        String text = name != null ? name.getString() : null;
        return text != null ? text : "";
    }

    public Class<?> getColumnClass() {
        return Object.class;
    }

    public boolean isCellEditable(T row) {
        return false;
    }

    /**
     * Stores a value the user edited in the row; columns that can be edited override it.
     */
    public void setValueAt(Object value, T row) {
    }

    public boolean isSortable() {
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int compare(V value1, V value2) {
        if (value1 == value2) {
            return 0;
        }
        if (value1 == null) {
            return -1;
        }
        if (value2 == null) {
            return 1;
        }
        if (value1 instanceof Comparable) {
            return ((Comparable<Object>) value1).compareTo(value2);
        }
        return toString(value1).compareTo(toString(value2));
    }

    public int compareRecord(T row1, T row2) {
        return compare(getValueAt(row1), getValueAt(row2));
    }

    protected String toString(V value) {
        return value != null ? String.valueOf(value) : "";
    }

    /**
     * @return the text shown (and copied) for this column's value in the row
     */
    public String convertToString(T row) {
        return toString(getValueAt(row));
    }

    /**
     * @return the text copied to the clipboard for a value of this column
     */
    @SuppressWarnings("unchecked")
    public String toClipboard(Object value) {
        return toString((V) value);
    }

    /**
     * @return the text copied to the clipboard for this column's value in the row
     */
    public String convertToClipboardString(T row) {
        return toClipboard(getValueAt(row));
    }

    public CustomizableTableColumn<T, V> useToClipboardWithRenderer(boolean useToClipboardWithRenderer) {
        this.useToClipboardWithRenderer = useToClipboardWithRenderer;
        return this;
    }

    public boolean isUseToClipboardWithRenderer() {
        return useToClipboardWithRenderer;
    }
}

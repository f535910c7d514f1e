/*
 * Keeps one table view as a record bean: each value sits in a static field descriptor read and
 * written through the inherited get and set, so a workspace built from the database and one built
 * in code share the same storage. The column keys live in a string record list owned by the
 * workspace, which addColumnProperty keeps free of nulls and duplicates. getColumnProperties wraps
 * those keys as column properties whose replace also rewrites the stored key, and removeColumn
 * keeps the sort column in step with the key list.
 */
package com.calnobex.commons.data.table.model;

import com.calnobex.commons.application.data.ctable.ColumnsPropertyImpl;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.StringRecordList;
import com.calnobex.commons.data.field.BooleanValueField;
import com.calnobex.commons.data.field.Field;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.StringValueField;
import com.calnobex.commons.data.table.api.IColumnProperties;
import com.calnobex.commons.data.table.api.IColumnsProperty;
import com.calnobex.commons.data.table.api.IWorkspace;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A named view of a table: the columns shown, in order, and the column the rows are sorted by. Its column
 * properties rename the workspace's columns.
 */
public class Workspace extends RecordBean implements IWorkspace {

    /**
     * Each descriptor names one stored value, and the same static instance is passed to both set
     * and get.
     */
    private static final StringValueField<Workspace> name = new StringValueField<>("name", Workspace.class);
    private static final StringValueField<Workspace> orderColumn = new StringValueField<>("orderColumn", Workspace.class);
    private static final BooleanValueField<Workspace> sortable = new BooleanValueField<>("sortable", Workspace.class);
    private static final BooleanValueField<Workspace> asc = new BooleanValueField<>("asc", Workspace.class);
    private static final BooleanValueField<Workspace> autoResize = new BooleanValueField<>("autoResize", Workspace.class);
    private static final StringValueField<Workspace> fixedColumn = new StringValueField<>("fixedColumn", Workspace.class);
    /**
     * Holds the keys of the columns shown, in the order getColumnProperties hands them out.
     */
    @SuppressWarnings("rawtypes")
    private static final ModifiableField<Workspace, StringRecordList> columns =
            new ModifiableField<>("columns", Workspace.class, StringRecordList.class);

    /**
     * Takes its values from the database record with this identifier and sets none itself.
     */
    public Workspace(Database database, Identifier id) {
        super(database, id);
    }

    /**
     * Starts a new workspace inside the list that owns it, with an empty column list of its own;
     * autoResize and fixedColumn are not set here.
     */
    public Workspace(WorkspacesList workspaces, String name, String orderColumn, boolean sortable, boolean asc) {
        super(workspaces);
        set(Workspace.name, name);
        set(Workspace.orderColumn, orderColumn);
        set(Workspace.sortable, sortable);
        set(Workspace.asc, asc);
        set(columns, new StringRecordList<>(this));
    }

    /**
     * A null order field stores a null order column, so the rows have no sort column; otherwise
     * the field's key is stored.
     */
    public Workspace(WorkspacesList workspaces, String name, Field<?, ?> orderField, boolean sortable, boolean asc) {
        this(workspaces, name, orderField == null ? null : orderField.getKey(), sortable, asc);
    }

    public String getName() {
        return get(name);
    }

    @SuppressWarnings("unchecked")
    private List<String> columnKeys() {
        return get(columns).getList();
    }

    /**
     * Null keys and keys already present are ignored, so each column appears at most once and
     * adding it twice does nothing.
     */
    public void addColumnProperty(String columnKey) {
        if (columnKey != null && !columnKeys().contains(columnKey)) {
            get(columns).add(columnKey);
        }
    }

    /**
     * Takes the column out of the workspace's columns and out of its sorting.
     */
    public static void removeColumn(Workspace workspace, String columnKey) {
        workspace.get(columns).remove(columnKey);
        // The sort column is cleared only when it equals the removed key, so removing any other
        // column keeps the rows' order.
        if (columnKey != null && columnKey.equals(workspace.getOrderColumn())) {
            workspace.set(orderColumn, null);
        }
    }

    public boolean isAutoResize() {
        return get(autoResize);
    }

    public void setAutoResize(boolean value) {
        set(autoResize, value);
    }

    @Override
    public IColumnProperties getColumnProperties() {
        // Built anew from the current keys on each call, so keys added later are not in an earlier
        // result.
        List<IColumnsProperty> properties = new ArrayList<>();
        for (String key : columnKeys()) {
            properties.add(new ColumnsPropertyImpl(key) {
                @Override
                public void replace(String oldIdentifier, String newIdentifier) {
                    super.replace(oldIdentifier, newIdentifier);
                    // The stored key is rewritten in place only when this property was made for
                    // the old identifier and the list still holds it, so the column keeps its
                    // position: with keys [a, b], replace(b, c) on b's property gives [a, c].
                    int index = columnKeys().indexOf(oldIdentifier);
                    if (key.equals(oldIdentifier) && index >= 0) {
                        get(columns).set(index, newIdentifier);
                    }
                }
            });
        }
        return new IColumnProperties() {
            @Override
            public int size() {
                return properties.size();
            }

            @Override
            public Iterator<IColumnsProperty> iterator() {
                return properties.iterator();
            }
        };
    }

    @Override
    public boolean isSortable() {
        return get(sortable);
    }

    @Override
    public String getOrderColumn() {
        return get(orderColumn);
    }

    public void setSortColumnIdentifier(String columnKey) {
        set(orderColumn, columnKey);
    }

    @Override
    public boolean isAsc() {
        return get(asc);
    }

    @Override
    public String getFixedColumn() {
        return get(fixedColumn);
    }

    @Override
    public String toString() {
        // The name is the text a default list or combo box renderer shows for a workspace.
        return getName();
    }
}

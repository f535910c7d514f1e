package com.calnobex.commons.application.gui.ctable.column;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Sorts a table's columns (by identifier) into categories; a column no category lists falls in the default one. */
public abstract class CommonColumnGrouping implements ColumnGrouping {
    private final IColumnCategory defaultCategory;
    private Map<IColumnCategory, List<String>> groups;

    protected CommonColumnGrouping(IColumnCategory defaultCategory) {
        this.defaultCategory = defaultCategory;
    }

    protected abstract void buildGroups(Map<IColumnCategory, List<String>> groupsToColumns);

    /** The categories, in order, each with its columns' identifiers. */
    public Map<IColumnCategory, List<String>> getGroups() {
        if (groups == null) {
            Map<IColumnCategory, List<String>> built = new LinkedHashMap<>();
            buildGroups(built);
            groups = Collections.unmodifiableMap(built);
        }
        return groups;
    }

    public IColumnCategory getCategory(String columnIdentifier) {
        for (Map.Entry<IColumnCategory, List<String>> group : getGroups().entrySet()) {
            if (group.getValue().contains(columnIdentifier)) {
                return group.getKey();
            }
        }
        return defaultCategory;
    }
}

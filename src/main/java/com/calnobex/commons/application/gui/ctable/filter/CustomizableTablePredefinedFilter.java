package com.calnobex.commons.application.gui.ctable.filter;

import com.calnobex.commons.localization.IStringKey;

import java.util.Objects;
import java.util.function.Predicate;

/** A ready-made filter of a table's rows (such as "indexable pages"), chosen from a combo box. */
public class CustomizableTablePredefinedFilter<T> {
    private final String id;
    private final IStringKey name;
    private final Predicate<T> predicate;

    public CustomizableTablePredefinedFilter(String id, IStringKey name, Predicate<T> predicate) {
        this.id = id;
        this.name = name;
        this.predicate = predicate;
    }

    public String getId() {
        return id;
    }

    public boolean accept(T row) {
        return predicate.test(row);
    }

    @Override
    public String toString() {
        String text = name.getString();
        return text == null ? "" : text;
    }

    /** Two filters are the same where their ids are. */
    @Override
    public boolean equals(Object o) {
        return o instanceof CustomizableTablePredefinedFilter && Objects.equals(id, ((CustomizableTablePredefinedFilter<?>) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }
}

/*
 * Keeps a list of filter conditions and the logical operation joining them, and tells each
 * registered listener after every change to either. Callers read the conditions through a
 * read-only view, so the list changes only through addFilter and clear. Each of those notifies the
 * listeners, as setOperation does.
 */
package com.calnobex.commons.application.data.ctable;

import com.calnobex.commons.data.table.api.FilterChangeListener;
import com.calnobex.commons.data.table.api.ICompositeFilter;
import com.calnobex.commons.data.table.api.IFilter;
import com.calnobex.commons.data.table.api.LogicalOperation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A table filter the user edits: conditions on columns' text, joined by AND (the default) or OR. */
public class CompositeTableRowFilterImpl implements ICompositeFilter<IFilter<String>> {

    private final List<IFilter<String>> filters = new ArrayList<>();
    /**
     * Copy-on-write, so a listener may add or remove listeners while fireChanged iterates without
     * a ConcurrentModificationException.
     */
    private final List<FilterChangeListener> listeners = new CopyOnWriteArrayList<>();
    private LogicalOperation operation = LogicalOperation.OPERATION_AND;

    @Override
    public LogicalOperation getOperation() {
        return operation;
    }

    public void setOperation(LogicalOperation operation) {
        // Listeners are told even when the new operation equals the old one, since no comparison
        // is made.
        this.operation = operation;
        fireChanged();
    }

    @Override
    public List<IFilter<String>> getFiltersList() {
        return Collections.unmodifiableList(filters);
    }

    public void addFilter(IFilter<String> filter) {
        filters.add(filter);
        fireChanged();
    }

    public void clear() {
        // Clearing an already empty list still fires a change.
        filters.clear();
        fireChanged();
    }

    private void fireChanged() {
        listeners.forEach(FilterChangeListener::filterChanged);
    }

    @Override
    public void addFilterChangeListener(FilterChangeListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeFilterChangeListener(FilterChangeListener listener) {
        listeners.remove(listener);
    }
}

package com.calnobex.commons.data.table.api;

import java.util.List;

/** A table's filter: its conditions, joined by AND or OR; listeners hear each change. */
public interface ICompositeFilter<F extends IFilter<?>> {

    LogicalOperation getOperation();

    List<F> getFiltersList();

    void addFilterChangeListener(FilterChangeListener listener);

    void removeFilterChangeListener(FilterChangeListener listener);
}

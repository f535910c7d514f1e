package com.calnobex.commons.data.table.api;

import com.calnobex.commons.application.data.operations.Operation;

/** One condition of a table filter: the column, how its value is compared, and the text compared with. */
public interface IFilter<V> {

    String getColumnIdentifier();

    Operation<V> getOperation();

    String getText();
}

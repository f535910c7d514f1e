package com.calnobex.commons.application.controllers.quicksearch;

import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.data.table.api.ICompositeFilter;
import com.calnobex.commons.data.table.api.IFilter;

import java.util.List;

/** Gives a table's filter and the columns its conditions may name, and filters the table again. */
public interface FilterColumnsProvider {

    ICompositeFilter<IFilter<String>> getFilter();

    List<CustomizableTableColumn<?, ?>> getColumnList();

    void refreshFilter();
}

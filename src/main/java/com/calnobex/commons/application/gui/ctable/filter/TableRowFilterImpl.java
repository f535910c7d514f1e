package com.calnobex.commons.application.gui.ctable.filter;

import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.data.table.api.IFilter;

import java.util.List;
import java.util.Objects;

/**
 * The row filter of one condition: a row passes where its text in the condition's column matches the
 * condition's text by the condition's operation; a row of a table without that column passes.
 */
public class TableRowFilterImpl<T> implements TableRowFilter<T> {

    private static final ElementalType<String> STRING_TYPE = ElementalType.getType(String.class);

    private final IFilter<String> filter;

    public TableRowFilterImpl(IFilter<String> filter) {
        this.filter = filter;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public boolean acceptRow(List<CustomizableTableColumn<? super T, ?>> columns, T row) {
        for (CustomizableTableColumn column : columns) {
            if (Objects.equals(column.getIdentifier(), filter.getColumnIdentifier())) {
                return filter.getOperation().accept(STRING_TYPE, column.convertToString(row), filter.getText());
            }
        }
        return true;
    }
}

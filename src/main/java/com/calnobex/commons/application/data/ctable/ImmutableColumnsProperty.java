package com.calnobex.commons.application.data.ctable;

/** A column that a table always shows and that can't be hidden or moved from its place. */
public class ImmutableColumnsProperty extends ColumnsPropertyImpl {

    public ImmutableColumnsProperty(String columnIdentifier) {
        super(columnIdentifier);
    }
}

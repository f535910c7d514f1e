package com.calnobex.commons.application.gui.ctable.column;

import java.awt.Component;

/**
 * The kind of values a column shows; it sets the column's alignment.
 */
public enum ColumnType implements IColumnType {
    TEXT(Component.LEFT_ALIGNMENT),
    SHORT_TEXT(Component.LEFT_ALIGNMENT),
    URL(Component.LEFT_ALIGNMENT),
    ENUM(Component.LEFT_ALIGNMENT),
    NUMBER(Component.RIGHT_ALIGNMENT),
    DATE(Component.RIGHT_ALIGNMENT),
    BOOLEAN(Component.CENTER_ALIGNMENT);

    private final float align;

    ColumnType(float align) {
        this.align = align;
    }

    @Override
    public float getAlign() {
        return align;
    }
}

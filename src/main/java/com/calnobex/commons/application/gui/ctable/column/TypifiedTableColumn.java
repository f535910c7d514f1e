package com.calnobex.commons.application.gui.ctable.column;

import com.calnobex.commons.data.field.types.ElementalType;

/** A column that tells the storage type of its values (used where the values are exported or filtered by type). */
public interface TypifiedTableColumn<V> {

    ElementalType<V> getType();
}

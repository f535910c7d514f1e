/*
 * Edits a field's tags in place as TEXT and routes both sorting and display through the renderer's
 * format, so the text shown, compared and copied is the same.
 */
package com.calnobex.commons.application.gui.ctable.column;

import com.calnobex.commons.data.field.Field;
import com.calnobex.commons.gui.renderer.TagsTableCellRenderer;
import com.calnobex.commons.localization.stringkey.StringKey;

/** A record's tags, editable in place; sorted and copied as their comma-separated text. */
public class TagsTableColumn<T, V> extends FieldTableColumn<T, V> {

    public TagsTableColumn(Field<T, V> field) {
        super(field, new StringKey(field.getName()), true, ColumnType.TEXT);
    }

    @Override
    public int compare(V value1, V value2) {
        // Case is ignored, so "Seo" and "seo" sort together.
        return TagsTableCellRenderer.format(value1).compareToIgnoreCase(TagsTableCellRenderer.format(value2));
    }

    @Override
    protected String toString(V value) {
        return TagsTableCellRenderer.format(value);
    }
}

/*
 * An editable TEXT column over a String field, headed by the field's name; edits are stored into
 * Record rows.
 */
package com.calnobex.commons.application.gui.ctable.column;

import com.calnobex.commons.data.field.Field;
import com.calnobex.commons.localization.stringkey.StringKey;

/** A record's notes, editable in place. */
public class NotesTableColumn<T> extends FieldTableColumn<T, String> {

    public NotesTableColumn(Field<T, String> field) {
        super(field, new StringKey(field.getName()), true, ColumnType.TEXT);
    }
}

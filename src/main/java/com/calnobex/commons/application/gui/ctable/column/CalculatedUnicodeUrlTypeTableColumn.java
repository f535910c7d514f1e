/*
 * Types calculated columns as UnicodeURL with the URL column type, and makes display and sorting
 * both use each URL's Unicode string.
 */
package com.calnobex.commons.application.gui.ctable.column;

import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.util.UnicodeURL;

/**
 * A calculated column of URLs, shown in their readable (Unicode) form.
 */
public abstract class CalculatedUnicodeUrlTypeTableColumn<T> extends CalculatedTypeTableColumn<T, UnicodeURL> {

    protected CalculatedUnicodeUrlTypeTableColumn(StringKey name) {
        super(ElementalType.getType(UnicodeURL.class), name, null, ColumnType.URL);
    }

    protected CalculatedUnicodeUrlTypeTableColumn(StringKey name, String identifier) {
        super(ElementalType.getType(UnicodeURL.class), name, identifier, ColumnType.URL);
    }

    @Override
    public Class<UnicodeURL> getColumnClass() {
        return UnicodeURL.class;
    }

    @Override
    public int compare(UnicodeURL url1, UnicodeURL url2) {
        // Compares the shown strings, so sorting follows what the user reads; a null URL becomes
        // the empty string and so sorts before any non-empty one.
        return toString(url1).compareTo(toString(url2));
    }

    @Override
    protected String toString(UnicodeURL url) {
        // Null yields an empty cell.
        return url != null ? url.toUnicodeString() : "";
    }
}

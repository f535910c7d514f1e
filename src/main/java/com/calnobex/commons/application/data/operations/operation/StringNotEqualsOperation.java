/*
 * Case-insensitive inequality between the whole value and the entered text.
 */
package com.calnobex.commons.application.data.operations.operation;

import com.calnobex.commons.application.data.operations.Operation;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.localization.stringkey.StringKey;

/** The value is not the text, ignoring case. */
public class StringNotEqualsOperation extends Operation<String> {

    public StringNotEqualsOperation() {
        super("notequals", new StringKey("Not equals"));
    }

    @Override
    public boolean accept(ElementalType<String> type, String value, String entered) {
        String text = entered == null ? "" : entered;
        // Null value and null text both count as "", so with an empty condition only non-empty
        // values pass. This is the exact negation of StringEqualsOperation.
        return !(value == null ? "" : value).equalsIgnoreCase(text);
    }
}

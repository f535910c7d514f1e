/*
 * Case-insensitive equality between the whole value and the entered text.
 */
package com.calnobex.commons.application.data.operations.operation;

import com.calnobex.commons.application.data.operations.Operation;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.localization.stringkey.StringKey;

/** The value is the text, ignoring case. */
public class StringEqualsOperation extends Operation<String> {

    public StringEqualsOperation() {
        super("equals", new StringKey("Equals"));
    }

    @Override
    public boolean accept(ElementalType<String> type, String value, String entered) {
        String text = entered == null ? "" : entered;
        // Null value and null text both count as "", so an empty condition keeps only rows whose
        // value is empty or null.
        return (value == null ? "" : value).equalsIgnoreCase(text);
    }
}

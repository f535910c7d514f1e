/*
 * A case-insensitive test of whether the value ends with the entered text.
 */
package com.calnobex.commons.application.data.operations.operation;

import com.calnobex.commons.application.data.operations.Operation;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.localization.stringkey.StringKey;

/** The value ends with the text, ignoring case. */
public class EndsWithOperation extends Operation<String> {

    public EndsWithOperation() {
        super("endswith", new StringKey("Ends with"));
    }

    @Override
    public boolean accept(ElementalType<String> type, String value, String entered) {
        String text = entered == null ? "" : entered;
        // A null value always fails. Empty or null text passes every non-null value, since every
        // string ends with "". Example: "Page.HTML" ends with "html".
        return value != null && value.toLowerCase().endsWith(text.toLowerCase());
    }
}

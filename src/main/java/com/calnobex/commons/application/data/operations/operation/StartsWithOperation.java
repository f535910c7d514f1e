/*
 * A case-insensitive test of whether the value starts with the entered text.
 */
package com.calnobex.commons.application.data.operations.operation;

import com.calnobex.commons.application.data.operations.Operation;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.localization.stringkey.StringKey;

/** The value starts with the text, ignoring case. */
public class StartsWithOperation extends Operation<String> {

    public StartsWithOperation() {
        super("startswith", new StringKey("Starts with"));
    }

    @Override
    public boolean accept(ElementalType<String> type, String value, String entered) {
        String text = entered == null ? "" : entered;
        // A null value always fails. Empty or null text passes every non-null value, since every
        // string starts with "". Example: "Index.php" starts with "INDEX".
        return value != null && value.toLowerCase().startsWith(text.toLowerCase());
    }
}

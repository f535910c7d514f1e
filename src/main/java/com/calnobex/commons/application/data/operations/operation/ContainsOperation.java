/*
 * A case-insensitive test of whether the value contains the entered text.
 */
package com.calnobex.commons.application.data.operations.operation;

import com.calnobex.commons.application.data.operations.Operation;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.localization.stringkey.StringKey;

/** The value contains the text, ignoring case. */
public class ContainsOperation extends Operation<String> {

    public ContainsOperation() {
        super("contains", new StringKey("Contains"));
    }

    @Override
    public boolean accept(ElementalType<String> type, String value, String entered) {
        String text = entered == null ? "" : entered;
        // Empty or null text accepts every row, null values included, so an unfilled condition
        // filters nothing. Otherwise a null value fails.
        return text.isEmpty() || value != null && value.toLowerCase().contains(text.toLowerCase());
    }
}

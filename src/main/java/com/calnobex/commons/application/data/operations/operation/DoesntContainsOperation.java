/*
 * A case-insensitive test of whether the value lacks the entered text.
 */
package com.calnobex.commons.application.data.operations.operation;

import com.calnobex.commons.application.data.operations.Operation;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.localization.stringkey.StringKey;

/** The value does not contain the text, ignoring case. */
public class DoesntContainsOperation extends Operation<String> {

    public DoesntContainsOperation() {
        super("doesntcontain", new StringKey("Doesn't contain"));
    }

    @Override
    public boolean accept(ElementalType<String> type, String value, String entered) {
        String text = entered == null ? "" : entered;
        // Empty or null text rejects every row, and a null value passes any non-empty text. So
        // with empty text this condition is not the negation of ContainsOperation.
        return !text.isEmpty() && (value == null || !value.toLowerCase().contains(text.toLowerCase()));
    }
}

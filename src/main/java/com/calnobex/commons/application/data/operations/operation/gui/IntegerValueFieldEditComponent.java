/*
 * A number field whose format handles whole numbers in US notation.
 */
package com.calnobex.commons.application.data.operations.operation.gui;

import java.text.NumberFormat;
import java.util.Locale;

/** Enters a whole number for a filter condition. */
public class IntegerValueFieldEditComponent extends NumberValueFieldEditComponent {

    public IntegerValueFieldEditComponent() {
        super(createFormat());
    }

    private static NumberFormat createFormat() {
        NumberFormat format = NumberFormat.getIntegerInstance(Locale.US);
        // Grouping is off, so 12345 shows as "12345" rather than "12,345".
        format.setGroupingUsed(false);
        return format;
    }
}

/*
 * A number field whose format parses and shows decimals in US notation, with a dot as the decimal
 * separator.
 */
package com.calnobex.commons.application.data.operations.operation.gui;

import java.text.NumberFormat;
import java.util.Locale;

/** Enters a decimal number for a filter condition. */
public class FloatValueFieldEditComponent extends NumberValueFieldEditComponent {

    public FloatValueFieldEditComponent() {
        super(createFormat());
    }

    private static NumberFormat createFormat() {
        NumberFormat format = NumberFormat.getNumberInstance(Locale.US);
        // Grouping is off, so 12345.5 shows as "12345.5", not "12,345.5".
        format.setGroupingUsed(false);
        return format;
    }
}

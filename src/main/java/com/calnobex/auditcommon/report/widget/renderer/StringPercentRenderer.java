/*
 * Renders a table cell's number as a percentage, with separate texts for a value not yet checked
 * and a value that doesn't apply.
 */
package com.calnobex.auditcommon.report.widget.renderer;

import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.modules.widget.widget.renderers.DefaultColumnRenderer;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/** Writes a share (0 to 1) as a percent with up to one decimal. */
public class StringPercentRenderer extends DefaultColumnRenderer {

    public StringPercentRenderer(DataFormatter dataFormatter) {
        super(dataFormatter);
    }

    @Override
    public String getHTML(Object obj, int row, int column) {
        if (obj == null) {
            return this.formNotYetCheckedString();
        }
        // Any non-null value must be a Number, or the cast throws ClassCastException; a negative
        // value means N/A.
        double value = ((Number) obj).doubleValue();
        if (value < 0) {
            return this.formNAString();
        }
        // Scales by 100 and formats with grouping and at most one decimal in English symbols, e.g.
        // 0.1234 becomes "12.3%" and 12.5 becomes "1,250%".
        return getFormatter().format(value * 100, new DecimalFormat("#,##0.#", DecimalFormatSymbols.getInstance(Locale.ENGLISH))) + "%";
    }
}

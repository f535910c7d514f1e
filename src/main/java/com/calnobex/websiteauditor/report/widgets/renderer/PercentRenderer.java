/*
 * Column renderer that writes numbers as percentages and leaves any other value to the default
 * renderer.
 */
package com.calnobex.websiteauditor.report.widgets.renderer;

import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.modules.widget.widget.renderers.DefaultColumnRenderer;

import java.text.NumberFormat;
import java.util.Locale;

/** Writes a share (0..1) as a percent. */
public class PercentRenderer extends DefaultColumnRenderer {

    public PercentRenderer(DataFormatter formatter) {
        super(formatter);
    }

    @Override
    public String getHTML(Object value, int row, int column) {
        if (!(value instanceof Number)) {
            return super.getHTML(value, row, column);
        }
        // A percent format multiplies by 100, and here it keeps at most one decimal, so 0.1234 is
        // written as 12.3%.
        NumberFormat format = NumberFormat.getPercentInstance(Locale.ENGLISH);
        format.setMaximumFractionDigits(1);
        return formatter.format((Number) value, format);
    }
}

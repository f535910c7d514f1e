/*
 * Column renderer that writes numbers as whole values: a Number is cut to its long value, so 12.9
 * shows as 12, before the formatter writes it; any other value goes to the default renderer.
 */
package com.calnobex.websiteauditor.report.widgets.renderer;

import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.modules.widget.widget.renderers.DefaultColumnRenderer;

/** Writes a whole number with its thousands grouped. */
public class IntegerRenderer extends DefaultColumnRenderer {

    public IntegerRenderer(DataFormatter formatter) {
        super(formatter);
    }

    @Override
    public String getHTML(Object value, int row, int column) {
        return value instanceof Number ? formatter.format(((Number) value).longValue()) : super.getHTML(value, row, column);
    }
}

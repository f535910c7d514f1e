/*
 * Column renderer for keyword usage cells: a KeywordUsage is written as its formatted count
 * followed by the competitors' average in parentheses, inside a span with the class competitors;
 * other values go to the default renderer.
 */
package com.calnobex.websiteauditor.report.widgets.renderer;

import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.modules.widget.widget.renderers.DefaultColumnRenderer;
import com.calnobex.websiteauditor.report.services.to.KeywordUsage;

import java.text.NumberFormat;
import java.util.Locale;

/** Writes how many times an element holds a keyword, and the competitors' average beside it. */
public class KeywordUsageRenderer extends DefaultColumnRenderer {

    public KeywordUsageRenderer(DataFormatter formatter) {
        super(formatter);
    }

    @Override
    public String getHTML(Object value, int row, int column) {
        if (!(value instanceof KeywordUsage)) {
            return super.getHTML(value, row, column);
        }
        KeywordUsage usage = (KeywordUsage) value;
        // The average gets English separators and at most one decimal, e.g. 2.46 becomes 2.5.
        NumberFormat average = NumberFormat.getNumberInstance(Locale.ENGLISH);
        average.setMaximumFractionDigits(1);
        return formatter.format(usage.getCount()) + " <span class=\"competitors\">(" + average.format(usage.getCompetitorsAverage()) + ")</span>";
    }
}

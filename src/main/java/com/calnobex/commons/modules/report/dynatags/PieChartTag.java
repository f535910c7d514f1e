/*
 * Writes a piechart tag whose values, labels and optional colors are template expressions,
 * together with a width and height.
 */
package com.calnobex.commons.modules.report.dynatags;

import com.calnobex.commons.modules.dynatags.TagException;
import com.calnobex.commons.modules.dynatags.TagMarkup;

/**
 * Draws a pie chart of template values into the report.
 */
public class PieChartTag {

    private final int width;
    private final int height;
    private final String values;
    private final String labels;
    private final String colors;

    public PieChartTag(int width, int height, String values, String labels) {
        // Colors default to null, so this form writes no colors attribute.
        this(width, height, values, labels, null);
    }

    public PieChartTag(int width, int height, String values, String labels, String colors) {
        this.width = width;
        this.height = height;
        this.values = values;
        this.labels = labels;
        this.colors = colors;
    }

    public String getRepresentation() throws TagException {
        // Attributes come out in argument order; new PieChartTag(300, 200, "v", "l") writes
        // <%piechart width="300" height="200" values="v" labels="l"%>.
        return TagMarkup.tag("piechart", "width", width, "height", height, "values", values, "labels", labels, "colors", colors);
    }
}

/*
 * Writes a trendschart tag for a value history against dates, with a size, axis and inversion
 * flags and an optional color.
 */
package com.calnobex.commons.modules.report.dynatags;

import com.calnobex.commons.modules.dynatags.TagException;
import com.calnobex.commons.modules.dynatags.TagMarkup;

/**
 * Draws a chart of a template value's history into the report.
 */
public class TrendsChartTag {

    private final int width;
    private final int height;
    private final String values;
    private final String dates;
    private final boolean showAxes;
    private final boolean inverted;
    private final String color;

    public TrendsChartTag(int width, int height, String values, String dates, boolean showAxes, boolean inverted) {
        // No color, so that attribute is left out.
        this(width, height, values, dates, showAxes, inverted, null);
    }

    public TrendsChartTag(int width, int height, String values, String dates, boolean showAxes, boolean inverted, String color) {
        this.width = width;
        this.height = height;
        this.values = values;
        this.dates = dates;
        this.showAxes = showAxes;
        this.inverted = inverted;
        this.color = color;
    }

    public String getRepresentation() throws TagException {
        // Unlike EchoTag's escape flag, both booleans are always written, false included, such as
        // axes="false" inverted="true"; only a null values, dates or color string is dropped.
        return TagMarkup.tag("trendschart", "width", width, "height", height, "values", values, "dates", dates,
                "axes", showAxes, "inverted", inverted, "color", color);
    }
}

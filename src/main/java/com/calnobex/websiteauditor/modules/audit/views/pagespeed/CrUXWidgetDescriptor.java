package com.calnobex.websiteauditor.modules.audit.views.pagespeed;

import com.calnobex.commons.application.modules.widget.util.TimeIntervalFormatUtil;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.commons.util.FormatUtil;
import com.calnobex.factors.data.googlepagespeed.CrUXMetrics;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Color;
import java.util.function.Function;

/**
 * How a Core Web Vitals field-data metric is drawn: its label, how its percentile reads as a value
 * (milliseconds; the layout shift's percentile is in hundredths) and is written, and the colours of
 * its fast, average and slow ranges.
 */
public enum CrUXWidgetDescriptor {
    LARGEST_CONTENTFUL_PAINT(CrUXMetrics.LARGEST_CONTENTFUL_PAINT, percentile -> percentile, CrUXWidgetDescriptor::formatTime),
    FIRST_INPUT_DELAY(CrUXMetrics.FIRST_INPUT_DELAY, percentile -> percentile, CrUXWidgetDescriptor::formatTime),
    CUMULATIVE_LAYOUT_SHIFT(CrUXMetrics.CUMULATIVE_LAYOUT_SHIFT, percentile -> percentile == null ? null : percentile / 100f,
            CrUXWidgetDescriptor::formatScore);

    public static final Color GOOD_PAINT = new Color(12, 206, 107);
    public static final Color NORMAL_PAINT = new Color(255, 164, 0);
    public static final Color BAD_PAINT = new Color(255, 78, 66);
    public static final Color NA_PAINT = new Color(232, 232, 232);
    public static final Color NA_FONT_PAINT = Color.GRAY;

    private final CrUXMetrics metric;
    private final Function<Integer, Number> valueExtractor;
    private final Function<Number, String> toStringExtractor;

    CrUXWidgetDescriptor(CrUXMetrics metric, Function<Integer, Number> valueExtractor, Function<Number, String> toStringExtractor) {
        this.metric = metric;
        this.valueExtractor = valueExtractor;
        this.toStringExtractor = toStringExtractor;
    }

    public static CrUXWidgetDescriptor get(CrUXMetrics metric) {
        for (CrUXWidgetDescriptor descriptor : values()) {
            if (descriptor.metric == metric) {
                return descriptor;
            }
        }
        throw new IllegalArgumentException(String.valueOf(metric));
    }

    public StringKey getLabelKey() {
        return new WebsiteAuditorStringKey(metric.name());
    }

    /** The value a percentile (or a range's bound) stands for. */
    public Function<Integer, Number> getValueExtractor() {
        return valueExtractor;
    }

    public Function<Number, String> getToStringExtractor() {
        return toStringExtractor;
    }

    /** The colour of the range at the index: fast, average, slow. */
    public Color getRangePaint(int index) {
        return index == 0 ? GOOD_PAINT : index == 1 ? NORMAL_PAINT : BAD_PAINT;
    }

    private static String formatTime(Number value) {
        return value == null ? LocalizedStringUtil.NA_STRING.getString() : TimeIntervalFormatUtil.formatWithPostfix(value.longValue());
    }

    private static String formatScore(Number value) {
        return value == null ? LocalizedStringUtil.NA_STRING.getString() : FormatUtil.NUMBER_0_00_FORMAT.format(value.floatValue());
    }
}

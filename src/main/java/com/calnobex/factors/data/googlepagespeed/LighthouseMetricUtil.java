package com.calnobex.factors.data.googlepagespeed;

import com.calnobex.factors.data.googlepagespeed.audit.AuditRating;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

/** The lab metrics of the page speed check that the performance panel shows. */
public final class LighthouseMetricUtil {

    /** The lab metrics, each read from the audit of the same name in the service's answer. */
    public enum LighthouseMetric {
        FIRST_CONTENTFUL_PAINT,
        SPEED_INDEX,
        LARGEST_CONTENTFUL_PAINT,
        INTERACTIVE,
        TOTAL_BLOCKING_TIME,
        CUMULATIVE_LAYOUT_SHIFT;

        /** @return the audit's id in the service's answer */
        public String getAuditId() {
            return name().toLowerCase(Locale.ENGLISH).replace('_', '-');
        }
    }

    private LighthouseMetricUtil() {
    }

    /** Each lab metric of the page speed result; those the check didn't measure are n/a (-1, rated informational). */
    public static Map<LighthouseMetric, LighthouseMetricValue> formMetrics(GooglePageSpeed pageSpeed) {
        Map<LighthouseMetric, LighthouseMetricValue> metrics = new EnumMap<>(LighthouseMetric.class);
        for (LighthouseMetric metric : LighthouseMetric.values()) {
            LighthouseMetricValue value = pageSpeed == null ? null : pageSpeed.getLighthouseMetrics().get(metric);
            metrics.put(metric, value != null ? value : new LighthouseMetricValue(-1, AuditRating.INFO));
        }
        return metrics;
    }
}

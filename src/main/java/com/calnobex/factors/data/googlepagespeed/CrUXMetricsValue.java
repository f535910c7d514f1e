package com.calnobex.factors.data.googlepagespeed;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * Real users' field data of one Core Web Vitals metric: the 75th percentile of its values (milliseconds;
 * for the layout shift, hundredths), how it rates, and how the page loads were spread over the fast,
 * average and slow ranges. {@link #NA} where the service has no field data for the page.
 */
public class CrUXMetricsValue implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final CrUXMetricsValue NA = new CrUXMetricsValue(null, CrUXMetricStatus.NA, Collections.emptyList());

    private final Integer percentile;
    private final CrUXMetricStatus crUXMetricStatus;
    private final List<LoadDistribution> distributions;

    public CrUXMetricsValue(Integer percentile, CrUXMetricStatus crUXMetricStatus, List<LoadDistribution> distributions) {
        this.percentile = percentile;
        this.crUXMetricStatus = crUXMetricStatus;
        this.distributions = distributions;
    }

    public Integer getPercentile() {
        return percentile;
    }

    public CrUXMetricStatus getCrUXMetricStatus() {
        return crUXMetricStatus;
    }

    public List<LoadDistribution> getDistributions() {
        return distributions;
    }

    /** Keeps the one n/a value shared when read back from a saved project. */
    private Object readResolve() {
        return crUXMetricStatus == CrUXMetricStatus.NA && percentile == null ? NA : this;
    }
}

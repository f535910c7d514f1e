package com.calnobex.commons.io.searchengine.analyzers.data;

import java.io.Serializable;

/**
 * How long a site takes to load, in milliseconds, and the share of sites that are slower.
 */
public class SiteLoadTime implements Serializable, Comparable<SiteLoadTime> {
    private static final long serialVersionUID = 1L;

    private final long loadTimeMillis;
    private final int slowerSitesPercent;

    public SiteLoadTime(long loadTimeMillis, int slowerSitesPercent) {
        this.loadTimeMillis = loadTimeMillis;
        this.slowerSitesPercent = slowerSitesPercent;
    }

    public double getSiteLoadTimeInSec() {
        return loadTimeMillis / 1000.0;
    }

    public int getSlowerSitesPercent() {
        return slowerSitesPercent;
    }

    @Override
    public int compareTo(SiteLoadTime o) {
        return Long.compare(loadTimeMillis, o.loadTimeMillis);
    }
}

package com.calnobex.factors.data.googlepagespeed;

import com.calnobex.factors.data.googlepagespeed.audit.AuditRating;

import java.io.Serializable;

/**
 * A lab metric of the page speed check: its measure (milliseconds; the layout shift's score for that
 * metric), -1 where the check gave none, and how it rates.
 */
public class LighthouseMetricValue implements Serializable {
    private static final long serialVersionUID = 1L;

    private final Number value;
    private final AuditRating auditRating;

    public LighthouseMetricValue(Number value, AuditRating auditRating) {
        this.value = value;
        this.auditRating = auditRating;
    }

    public Number getValue() {
        return value;
    }

    public AuditRating getAuditRating() {
        return auditRating;
    }
}

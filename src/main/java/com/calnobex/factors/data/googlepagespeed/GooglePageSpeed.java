package com.calnobex.factors.data.googlepagespeed;

import com.calnobex.factors.data.googlepagespeed.audit.AuditMetrics;
import com.calnobex.factors.data.googlepagespeed.parameter.PageSpeedParamValue;

import java.io.Serializable;
import java.util.EnumMap;
import java.util.Map;

/**
 * A page's speed score from the page-speed service (0 to 1), or the error the service answered with;
 * n/a where there is no result.
 */
public class GooglePageSpeed implements Serializable, Comparable<GooglePageSpeed> {
    private static final long serialVersionUID = 1L;

    private Float score;
    private String errorCode;
    private String errorMessage;
    private boolean na;
    private CoreWebVitalsStatus coreWebVitalsStatus = CoreWebVitalsStatus.NA;
    private Map<PageSpeedAudit, AuditMetrics> auditMetrics = new EnumMap<>(PageSpeedAudit.class);
    private Map<PageSpeedParam, PageSpeedParamValue> parameters = new EnumMap<>(PageSpeedParam.class);
    private Map<PageSpeedLoadMetric, PageSpeedLoadMetricValue> loadMetrics = new EnumMap<>(PageSpeedLoadMetric.class);
    private Map<CrUXMetrics, CrUXMetricsValue> crUXMetrics = new EnumMap<>(CrUXMetrics.class);
    private Map<LighthouseMetricUtil.LighthouseMetric, LighthouseMetricValue> lighthouseMetrics = new EnumMap<>(LighthouseMetricUtil.LighthouseMetric.class);

    private GooglePageSpeed() {
    }

    public GooglePageSpeed(float score) {
        this.score = score;
    }

    public GooglePageSpeed(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /** Orders by score, results without a score (n/a, errors) first. */
    @Override
    public int compareTo(GooglePageSpeed other) {
        float a = score != null ? score : -1f;
        float b = other.score != null ? other.score : -1f;
        return Float.compare(a, b);
    }

    public static GooglePageSpeed createNA() {
        GooglePageSpeed result = new GooglePageSpeed();
        result.na = true;
        return result;
    }

    public Float getScore() {
        return score;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public boolean isNa() {
        return na;
    }

    /**
     * @return whether the page passes the Core Web Vitals assessment
     */
    public CoreWebVitalsStatus getCoreWebVitalsStatus() {
        return coreWebVitalsStatus;
    }

    public void setCoreWebVitalsStatus(CoreWebVitalsStatus coreWebVitalsStatus) {
        this.coreWebVitalsStatus = coreWebVitalsStatus;
    }

    /**
     * @return the outcome of each audit the check ran
     */
    public Map<PageSpeedAudit, AuditMetrics> getAuditMetrics() {
        return auditMetrics;
    }

    /**
     * @return the value of each parameter of the older page speed check
     */
    public Map<PageSpeedParam, PageSpeedParamValue> getParameters() {
        return parameters;
    }

    /**
     * @return the score and time of each load metric of the older page speed check
     */
    public Map<PageSpeedLoadMetric, PageSpeedLoadMetricValue> getLoadMetrics() {
        return loadMetrics;
    }

    /**
     * @return real users' field data of each Core Web Vital the service has it for
     */
    public Map<CrUXMetrics, CrUXMetricsValue> getCrUXMetrics() {
        return crUXMetrics;
    }

    /**
     * @return the lab metrics the check measured
     */
    public Map<LighthouseMetricUtil.LighthouseMetric, LighthouseMetricValue> getLighthouseMetrics() {
        return lighthouseMetrics;
    }
}

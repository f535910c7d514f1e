/*
 * Turns the page speed service's JSON answer for one device into a GooglePageSpeed. formQueryUrl
 * adds the page, the device as strategy and the performance category to the base address;
 * GoogleInsightsParser.getResult fetches that address and hands the parsed tree to applyJSON.
 * applyJSON first requires a numeric performance score, then reads the field data and each known
 * Lighthouse metric, audit, parameter and load metric, keeping each only when its node has the
 * needed shape. Small static helpers map enum names to audit ids and JSON nodes to scores, ratings
 * and the value class each audit or parameter uses.
 */
package com.calnobex.factors.impl.parsers;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.data.googlepagespeed.CoreWebVitalsStatus;
import com.calnobex.factors.data.googlepagespeed.CrUXMetricStatus;
import com.calnobex.factors.data.googlepagespeed.CrUXMetrics;
import com.calnobex.factors.data.googlepagespeed.CrUXMetricsValue;
import com.calnobex.factors.data.googlepagespeed.GooglePageSpeed;
import com.calnobex.factors.data.googlepagespeed.LighthouseMetricUtil;
import com.calnobex.factors.data.googlepagespeed.LighthouseMetricValue;
import com.calnobex.factors.data.googlepagespeed.LoadDistribution;
import com.calnobex.factors.data.googlepagespeed.PageSpeedAudit;
import com.calnobex.factors.data.googlepagespeed.PageSpeedDevice;
import com.calnobex.factors.data.googlepagespeed.PageSpeedLoadMetric;
import com.calnobex.factors.data.googlepagespeed.PageSpeedLoadMetricValue;
import com.calnobex.factors.data.googlepagespeed.PageSpeedParam;
import com.calnobex.factors.data.googlepagespeed.audit.AuditMetrics;
import com.calnobex.factors.data.googlepagespeed.audit.AuditRating;
import com.calnobex.factors.data.googlepagespeed.audit.FontDisplayAuditMetrics;
import com.calnobex.factors.data.googlepagespeed.audit.LongCacheTtlAuditMetrics;
import com.calnobex.factors.data.googlepagespeed.audit.LongTaskAuditMetrics;
import com.calnobex.factors.data.googlepagespeed.audit.MainThreadWorkBreakdownAuditMetrics;
import com.calnobex.factors.data.googlepagespeed.audit.NoDocumentWriteMetrics;
import com.calnobex.factors.data.googlepagespeed.audit.NumericAuditMetrics;
import com.calnobex.factors.data.googlepagespeed.audit.PreloadLcpImageAuditMetrics;
import com.calnobex.factors.data.googlepagespeed.audit.SavingsTimeAuditMetrics;
import com.calnobex.factors.data.googlepagespeed.audit.SavingsTimeBytesAuditMetrics;
import com.calnobex.factors.data.googlepagespeed.audit.ThirdPartySummaryAuditMetrics;
import com.calnobex.factors.data.googlepagespeed.audit.TotalByteWeightAuditMetrics;
import com.calnobex.factors.data.googlepagespeed.audit.UnSizedImagesMetrics;
import com.calnobex.factors.data.googlepagespeed.audit.WastedTimeAuditMetrics;
import com.calnobex.factors.data.googlepagespeed.item.CacheLifetimeTotalBytesItem;
import com.calnobex.factors.data.googlepagespeed.parameter.DomSizeValue;
import com.calnobex.factors.data.googlepagespeed.parameter.LongCacheTtlValue;
import com.calnobex.factors.data.googlepagespeed.parameter.PageSpeedParamValue;
import com.calnobex.factors.data.googlepagespeed.parameter.SavingsSizeValue;
import com.calnobex.factors.data.googlepagespeed.parameter.SavingsTimeValue;
import com.calnobex.factors.data.googlepagespeed.parameter.TimeToFirstByteValue;
import com.calnobex.factors.data.googlepagespeed.parameter.TotalByteWeightValue;
import com.calnobex.factors.data.googlepagespeed.parameter.WastedTimeValue;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Reads a page's speed on one device from the page speed service's answer (a Lighthouse report with the
 * real users' field data): the performance score, each audit's rating and measure, the load metrics, and
 * whether the page passes the Core Web Vitals assessment.
 */
public class GooglePageSpeedParser extends GoogleInsightsParser<GooglePageSpeed> {

    /**
     * The device's enum name, lower-cased, is sent as the strategy query parameter.
     */
    private final PageSpeedDevice device;

    public GooglePageSpeedParser(PageSpeedDevice device) {
        this.device = device;
    }

    @Override
    protected UnicodeURL formQueryUrl(UnicodeURL queryUrl) throws IOException {
        // Builds on the base address from pagespeed.api.url and sends the page URL in its ASCII
        // form.
        return prepareUrlBuilder()
                .queryParam("url", queryUrl.toAsciiString())
                .queryParam("strategy", device.name().toLowerCase(Locale.ENGLISH))
                .queryParam("category", "performance")
                .buildUnicodeUrl();
    }

    @Override
    protected GooglePageSpeed createNaValue() {
        // getResult returns this when fetching the answer fails with an HTTP response error.
        return GooglePageSpeed.createNA();
    }

    @Override
    protected GooglePageSpeed applyJSON(JsonNode root) {
        // an answer with an error, or without a score, is n/a: the factors judge scores alone
        JsonNode lighthouse = root.path("lighthouseResult");
        // path never returns null: any missing key along the chain yields a missing node, whose
        // isNumber is false, so a malformed answer also ends in createNA.
        JsonNode score = lighthouse.path("categories").path("performance").path("score");
        if (!score.isNumber()) {
            return GooglePageSpeed.createNA();
        }
        GooglePageSpeed pageSpeed = new GooglePageSpeed(score.floatValue());
        // When loadingExperience.metrics is absent, every lookup below yields missing nodes, so no
        // CrUX values are stored and the status becomes NA.
        JsonNode fieldData = root.path("loadingExperience").path("metrics");
        pageSpeed.setCoreWebVitalsStatus(coreWebVitalsStatus(fieldData));
        for (CrUXMetrics metric : CrUXMetrics.values()) {
            JsonNode node = fieldData.path(metric.getFieldName());
            // A field metric is kept only when its percentile is numeric; a category alone is not
            // enough.
            if (node.path("percentile").isNumber()) {
                pageSpeed.getCrUXMetrics().put(metric, crUXMetricsValue(node));
            }
        }
        JsonNode audits = lighthouse.path("audits");
        for (LighthouseMetricUtil.LighthouseMetric metric : LighthouseMetricUtil.LighthouseMetric.values()) {
            JsonNode node = audits.path(metric.getAuditId());
            // Stores the raw numericValue as a double, with a rating taken from scoreDisplayMode
            // or, failing that, from the score.
            if (node.path("numericValue").isNumber()) {
                pageSpeed.getLighthouseMetrics().put(metric, new LighthouseMetricValue(node.path("numericValue").doubleValue(), rating(node)));
            }
        }
        for (PageSpeedAudit audit : PageSpeedAudit.values()) {
            // Audit ids come from the enum names through auditId, e.g. RENDER_BLOCKING_RESOURCES
            // reads the audit render-blocking-resources.
            JsonNode node = audits.path(auditId(audit.name()));
            if (node.isObject()) {
                pageSpeed.getAuditMetrics().put(audit, metrics(audit, node));
            }
        }
        for (PageSpeedParam param : PageSpeedParam.values()) {
            // TIME_TO_FIRST_BYTE's name does not map to its audit id, so it reads
            // server-response-time; every other parameter goes through auditId.
            JsonNode node = audits.path(param == PageSpeedParam.TIME_TO_FIRST_BYTE ? "server-response-time" : auditId(param.name()));
            if (node.isObject()) {
                pageSpeed.getParameters().put(param, parameterValue(param, node));
            }
        }
        for (PageSpeedLoadMetric metric : PageSpeedLoadMetric.supportedValues()) {
            JsonNode node = audits.path(auditId(metric.name()));
            // A load metric is stored whenever its audit exists, even when its score or
            // numericValue is missing, which then stays null.
            if (node.isObject()) {
                Float metricScore = score(node);
                JsonNode value = node.path("numericValue");
                // longValue drops any fraction, e.g. 1234.7 ms is stored as 1234.
                pageSpeed.getLoadMetrics().put(metric, new PageSpeedLoadMetricValue(metricScore, value.isNumber() ? value.longValue() : null));
            }
        }
        return pageSpeed;
    }

    /** A page passes where real users' field data rates each Core Web Vital fast; NA without field data. */
    private static CoreWebVitalsStatus coreWebVitalsStatus(JsonNode metrics) {
        // Metrics without a category are skipped, so a page with only one metric rated FAST
        // passes; the first category other than FAST returns DOES_NOT_PASS at once.
        boolean measured = false;
        for (CrUXMetrics metric : CrUXMetrics.values()) {
            String category = metrics.path(metric.getFieldName()).path("category").asText("");
            if (category.isEmpty()) {
                continue;
            }
            measured = true;
            if (!"FAST".equals(category)) {
                return CoreWebVitalsStatus.DOES_NOT_PASS;
            }
        }
        return measured ? CoreWebVitalsStatus.PASSED : CoreWebVitalsStatus.NA;
    }

    /** A field-data metric's 75th percentile, its rating (FAST, AVERAGE, SLOW) and its load distributions. */
    private static CrUXMetricsValue crUXMetricsValue(JsonNode node) {
        List<LoadDistribution> distributions = new ArrayList<>();
        // Iterating a missing node yields nothing, so absent distributions give an empty list.
        for (JsonNode distribution : node.path("distributions")) {
            JsonNode max = distribution.path("max");
            // A bucket without a numeric max keeps null as its upper bound; a missing min or
            // proportion falls back to 0.
            distributions.add(new LoadDistribution(distribution.path("min").asInt(0), max.isNumber() ? max.intValue() : null,
                    (float) distribution.path("proportion").asDouble(0)));
        }
        // The percentile is known to be numeric, since applyJSON checks it before calling; a
        // missing or unknown category maps to NA.
        return new CrUXMetricsValue(node.path("percentile").intValue(), crUXMetricStatus(node.path("category").asText("")), distributions);
    }

    private static CrUXMetricStatus crUXMetricStatus(String category) {
        switch (category) {
            case "FAST":
                return CrUXMetricStatus.GOOD;
            case "AVERAGE":
                return CrUXMetricStatus.NORMAL;
            case "SLOW":
                return CrUXMetricStatus.BAD;
            default:
                return CrUXMetricStatus.NA;
        }
    }

    private static String auditId(String name) {
        // Lower-cases the name and swaps underscores for hyphens: USES_REL_PRECONNECT becomes
        // uses-rel-preconnect.
        return name.toLowerCase(Locale.ENGLISH).replace('_', '-');
    }

    private static Float score(JsonNode audit) {
        JsonNode score = audit.path("score");
        // Returns null rather than 0 for a missing or non-numeric score, which keeps "no score"
        // apart from a score of 0.
        return score.isNumber() ? score.floatValue() : null;
    }

    private static AuditRating rating(JsonNode audit) {
        // The display mode takes precedence over the score: notApplicable counts as OK whatever
        // its score is.
        switch (audit.path("scoreDisplayMode").asText("")) {
            case "notApplicable":
                return AuditRating.OK;
            case "informative":
                return AuditRating.INFO;
            case "manual":
                return AuditRating.NO_RATING;
            case "error":
                return AuditRating.ERROR;
            default:
                Float score = score(audit);
                if (score == null) {
                    return AuditRating.NO_RATING;
                }
                // 0.9 and up is OK, from 0.5 up to 0.9 is WARNING and below 0.5 is FAIL; e.g. 0.62
                // gives WARNING and 0.49 gives FAIL.
                return score >= 0.9f ? AuditRating.OK : score >= 0.5f ? AuditRating.WARNING : AuditRating.FAIL;
        }
    }

    /** The older parameter's outcome, in the value of its kind that its description reads. */
    private static PageSpeedParamValue parameterValue(PageSpeedParam param, JsonNode node) {
        Float score = score(node);
        JsonNode details = node.path("details");
        // Missing savings read as 0, while a missing numericValue reads as -1, which keeps "not
        // measured" apart from zero.
        long savingsMs = details.path("overallSavingsMs").asLong(0);
        long numeric = node.path("numericValue").asLong(-1);
        switch (param) {
            case RENDER_BLOCKING_RESOURCES:
            case USES_REL_PRECONNECT:
            case REDIRECTS:
                return new SavingsTimeValue(score, savingsMs);
            case TIME_TO_FIRST_BYTE:
                return new TimeToFirstByteValue(score, savingsMs);
            case USES_REL_PRELOAD:
            case BOOTUP_TIME:
            case MAINTHREAD_WORK_BREAKDOWN:
            case FONT_DISPLAY:
                // Takes the savings whenever the details carry overallSavingsMs, even when it is
                // 0; otherwise takes numericValue, or -1 without one.
                return new WastedTimeValue(score, details.has("overallSavingsMs") ? savingsMs : numeric);
            case TOTAL_BYTE_WEIGHT:
                return new TotalByteWeightValue(score, numeric);
            case DOM_SIZE:
                return new DomSizeValue(score, numeric);
            case USES_LONG_CACHE_TTL:
                List<Object> items = new ArrayList<>();
                for (JsonNode item : details.path("items")) {
                    // A missing cacheLifetimeMs or totalBytes reads as 0, not null.
                    items.add(new CacheLifetimeTotalBytesItem(item.path("url").asText(), item.path("cacheLifetimeMs").asLong(), item.path("totalBytes").asLong()));
                }
                return new LongCacheTtlValue(score, items);
            default: // the savings in time and bytes of images, scripts, styles and text
                // Both figures default to 0 when the details lack them.
                return new SavingsSizeValue(score, savingsMs, details.path("overallSavingsBytes").asLong(0));
        }
    }

    /** The audit's outcome, in the form each audit is described and judged by. */
    private static AuditMetrics metrics(PageSpeedAudit audit, JsonNode node) {
        AuditRating rating = rating(node);
        // Here the score is a Double, null when not numeric, while the parameter path reads it as
        // a Float.
        Double score = node.path("score").isNumber() ? node.path("score").doubleValue() : null;
        JsonNode details = node.path("details");
        // numericValue is cut to an int, with -1 marking it missing; items counts the rows in the
        // details and is 0 when there are none.
        int numeric = node.path("numericValue").asInt(-1);
        int items = details.path("items").size();
        int savingsMs = details.path("overallSavingsMs").asInt(0);
        switch (audit) {
            case FONT_DISPLAY:
                return new FontDisplayAuditMetrics(rating, score, items);
            case RENDER_BLOCKING_RESOURCES:
            case USES_REL_PRECONNECT:
                return new SavingsTimeAuditMetrics(rating, score, savingsMs);
            case USES_LONG_CACHE_TTL:
                // The summary's wastedBytes is read as an int, 0 when absent.
                return new LongCacheTtlAuditMetrics(rating, score, details.path("summary").path("wastedBytes").asInt(0));
            case USES_OPTIMIZED_IMAGES:
            case UNMINIFIED_JAVASCRIPT:
            case EFFICIENT_ANIMATED_CONTENT:
            case USES_TEXT_COMPRESSION:
            case UNUSED_JAVASCRIPT:
            case UNMINIFIED_CSS:
            case UNUSED_CSS_RULES:
            case USES_RESPONSIVE_IMAGES:
            case USES_WEBP_IMAGES:
            case LEGACY_JAVASCRIPT:
            case DUPLICATED_JAVASCRIPT:
            case OFFSCREEN_IMAGES:
                // These savings are read as long values, while savingsMs above is an int.
                return new SavingsTimeBytesAuditMetrics(rating, score, details.path("overallSavingsMs").asLong(0), details.path("overallSavingsBytes").asLong(0));
            case MAINTHREAD_WORK_BREAKDOWN:
                return new MainThreadWorkBreakdownAuditMetrics(rating, score, numeric);
            case TOTAL_BYTE_WEIGHT:
                return new TotalByteWeightAuditMetrics(rating, score, numeric);
            case PRELOAD_LCP_IMAGE:
                return new PreloadLcpImageAuditMetrics(rating, score, savingsMs);
            case LONG_TASKS:
                return new LongTaskAuditMetrics(rating, score, items);
            case UNSIZED_IMAGES:
                return new UnSizedImagesMetrics(rating, score, items);
            case THIRD_PARTY_SUMMARY:
                JsonNode summary = details.path("summary");
                // Missing summary figures read as -1 rather than 0; the row count comes along with
                // them.
                return new ThirdPartySummaryAuditMetrics(rating, score, summary.path("wastedMs").asInt(-1), summary.path("wastedBytes").asLong(-1), items);
            case NO_DOCUMENT_WRITE:
                return new NoDocumentWriteMetrics(rating, score, items);
            case USES_REL_PRELOAD:
            case BOOTUP_TIME:
                // Takes the savings whenever the details carry overallSavingsMs; otherwise takes
                // numericValue, or -1 without one.
                return new WastedTimeAuditMetrics(rating, score, details.has("overallSavingsMs") ? savingsMs : numeric);
            case THIRD_PARTY_FACADES:
            case NON_COMPOSITED_ANIMATIONS:
            case LAYOUT_SHIFT_ELEMENTS:
                // Falls back to the row count only when numericValue is missing; e.g. no
                // numericValue and 3 rows gives 3.
                return new NumericAuditMetrics(rating, score, numeric >= 0 ? numeric : items);
            default:
                // Each remaining audit keeps numericValue, or -1 when it is missing.
                return new NumericAuditMetrics(rating, score, numeric);
        }
    }
}

package com.calnobex.factors.impl.parsers;

import com.calnobex.factors.data.googlepagespeed.CoreWebVitalsStatus;
import com.calnobex.factors.data.googlepagespeed.CrUXMetricStatus;
import com.calnobex.factors.data.googlepagespeed.CrUXMetrics;
import com.calnobex.factors.data.googlepagespeed.CrUXMetricsValue;
import com.calnobex.factors.data.googlepagespeed.GooglePageSpeed;
import com.calnobex.factors.data.googlepagespeed.LighthouseMetricUtil;
import com.calnobex.factors.data.googlepagespeed.LighthouseMetricUtil.LighthouseMetric;
import com.calnobex.factors.data.googlepagespeed.LighthouseMetricValue;
import com.calnobex.factors.data.googlepagespeed.PageSpeedDevice;
import com.calnobex.factors.data.googlepagespeed.audit.AuditRating;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Map;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Job 38: the page speed answer's field data (Core Web Vitals) and lab metrics are read into the page's result (Page Audit draws it: PageAuditSplitPaneControllerTest). */
public class GooglePageSpeedParserFieldDataTest {

    private static final String ANSWER = "{\"loadingExperience\":{\"metrics\":{"
            + "\"LARGEST_CONTENTFUL_PAINT_MS\":{\"percentile\":3100,\"category\":\"AVERAGE\",\"distributions\":["
            + "{\"min\":0,\"max\":2500,\"proportion\":0.6},{\"min\":2500,\"max\":4000,\"proportion\":0.3},{\"min\":4000,\"proportion\":0.1}]},"
            + "\"CUMULATIVE_LAYOUT_SHIFT_SCORE\":{\"percentile\":5,\"category\":\"FAST\",\"distributions\":["
            + "{\"min\":0,\"max\":10,\"proportion\":0.9},{\"min\":10,\"max\":25,\"proportion\":0.07},{\"min\":25,\"proportion\":0.03}]}}},"
            + "\"lighthouseResult\":{\"categories\":{\"performance\":{\"score\":0.8}},\"audits\":{"
            + "\"largest-contentful-paint\":{\"score\":0.4,\"scoreDisplayMode\":\"numeric\",\"numericValue\":3500.5}}}}";

    @Test
    public void fieldDataIsReadAndDrawn() throws Exception {
        GooglePageSpeed pageSpeed = new GooglePageSpeedParser(PageSpeedDevice.MOBILE).applyJSON(new ObjectMapper().readTree(ANSWER));

        assertEquals(CoreWebVitalsStatus.DOES_NOT_PASS, pageSpeed.getCoreWebVitalsStatus());
        CrUXMetricsValue lcp = pageSpeed.getCrUXMetrics().get(CrUXMetrics.LARGEST_CONTENTFUL_PAINT);
        assertEquals(Integer.valueOf(3100), lcp.getPercentile());
        assertEquals(CrUXMetricStatus.NORMAL, lcp.getCrUXMetricStatus());
        assertEquals(2500, lcp.getDistributions().get(1).getMin());
        assertEquals(Integer.valueOf(4000), lcp.getDistributions().get(1).getMax().get());
        assertFalse(lcp.getDistributions().get(2).getMax().isPresent());
        assertEquals(0.1f, lcp.getDistributions().get(2).getProportion(), 0.0001f);
        assertEquals(CrUXMetricStatus.GOOD, pageSpeed.getCrUXMetrics().get(CrUXMetrics.CUMULATIVE_LAYOUT_SHIFT).getCrUXMetricStatus());
        assertNull(pageSpeed.getCrUXMetrics().get(CrUXMetrics.FIRST_INPUT_DELAY));

        Map<LighthouseMetric, LighthouseMetricValue> lab = LighthouseMetricUtil.formMetrics(pageSpeed);
        assertEquals(3500.5, lab.get(LighthouseMetric.LARGEST_CONTENTFUL_PAINT).getValue().doubleValue(), 0.001);
        assertEquals(AuditRating.FAIL, lab.get(LighthouseMetric.LARGEST_CONTENTFUL_PAINT).getAuditRating());
        assertEquals(-1, lab.get(LighthouseMetric.SPEED_INDEX).getValue().intValue());
    }
}

/*
 * Parses mobile page speed answers and checks two sides of the result: the field data and the lab
 * metrics. The field data is each metric's percentile, its category read as a status, and its
 * distribution buckets. The lab metrics are the ones LighthouseMetricUtil forms from the audits.
 * Then it hangs the mobile page speed factor panel under a stub Host controller that hands over a
 * PageSpeedResult, and inspects the CrUX charts found in the panel's view. The second test covers
 * a lab audit whose score is null.
 */
package com.calnobex.factors.impl.parsers;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.data.table.api.IWorkspace;
import com.calnobex.commons.mvc.controllers.Controller;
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
import com.calnobex.sitescan.data.providers.AuditResultProvider;
import com.calnobex.websiteauditor.modules.audit.views.pagespeed.CrUXCategoryDataSet;
import com.calnobex.websiteauditor.modules.audit.views.pagespeed.CrUXChartPanel;
import com.calnobex.websiteauditor.modules.audit.controllers.pagespeed.PageSpeedMobileFactorPanelController;
import com.calnobex.websiteauditor.modules.audit.data.PageAuditResultView;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.websiteauditor.modules.audit.page.technical.factor.googlepagespeed.result.PageSpeedResult;
import com.calnobex.websiteauditor.modules.pageaudit.factor.details.PageAuditWorkspacesProvider;
import com.calnobex.websiteauditor.modules.pageaudit.util.PageAuditDetailsWorkspaceFactory;
import com.calnobex.websiteauditor.util.pagespeed.PageSpeedDescriptionFactory;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jfree.chart.plot.CategoryPlot;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** The page speed answer's field data (Core Web Vitals) and lab metrics are read into the page's result, which Page Audit's page speed factor draws. */
public class GooglePageSpeedParserFieldDataTest {

    /**
     * The field data holds only LCP and CLS, each with three buckets, and the last bucket of each
     * has no max. The lab side holds only the largest-contentful-paint audit, scored 0.4.
     */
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

        // DOES_NOT_PASS is expected with LCP in the AVERAGE category even though CLS is FAST.
        assertEquals(CoreWebVitalsStatus.DOES_NOT_PASS, pageSpeed.getCoreWebVitalsStatus());
        CrUXMetricsValue lcp = pageSpeed.getCrUXMetrics().get(CrUXMetrics.LARGEST_CONTENTFUL_PAINT);
        assertEquals(Integer.valueOf(3100), lcp.getPercentile());
        // The answer's AVERAGE category is expected as NORMAL, just as FAST is expected as GOOD
        // for CLS below.
        assertEquals(CrUXMetricStatus.NORMAL, lcp.getCrUXMetricStatus());
        // Buckets keep the answer's order: index 1 runs from 2500 to 4000, and index 2 has no max,
        // so its getMax is an empty Optional.
        assertEquals(2500, lcp.getDistributions().get(1).getMin());
        assertEquals(Integer.valueOf(4000), lcp.getDistributions().get(1).getMax().get());
        assertFalse(lcp.getDistributions().get(2).getMax().isPresent());
        assertEquals(0.1f, lcp.getDistributions().get(2).getProportion(), 0.0001f);
        assertEquals(CrUXMetricStatus.GOOD, pageSpeed.getCrUXMetrics().get(CrUXMetrics.CUMULATIVE_LAYOUT_SHIFT).getCrUXMetricStatus());
        // A metric missing from the answer has no entry in the map, so get gives null.
        assertNull(pageSpeed.getCrUXMetrics().get(CrUXMetrics.FIRST_INPUT_DELAY));

        Map<LighthouseMetric, LighthouseMetricValue> lab = LighthouseMetricUtil.formMetrics(pageSpeed);
        // The lab value keeps its fraction, 3500.5, and the audit's score of 0.4 is expected as
        // FAIL.
        assertEquals(3500.5, lab.get(LighthouseMetric.LARGEST_CONTENTFUL_PAINT).getValue().doubleValue(), 0.001);
        assertEquals(AuditRating.FAIL, lab.get(LighthouseMetric.LARGEST_CONTENTFUL_PAINT).getAuditRating());
        // Speed index has no audit in the answer, yet formMetrics still returns an entry for it,
        // with value -1.
        assertEquals(-1, lab.get(LighthouseMetric.SPEED_INDEX).getValue().intValue());

        // Page Audit's page speed factor draws each metric's ranges; one without field data is a single n/a bar
        Host host = new Host();
        // The result is set before the sub controller is made; the status passed in is WARNING.
        host.result = new PageAuditResultView<>(PageAuditFactorType.GOOGLE_PAGE_SPEED_MOBILE, new PageSpeedResult(AuditStatusType.WARNING, pageSpeed));
        PageSpeedMobileFactorPanelController controller = host.createSubController(PageSpeedMobileFactorPanelController.class);
        List<CrUXChartPanel> charts = new ArrayList<>();
        collect(controller.getView(), charts);
        // The answer had two field metrics but three charts are drawn. The first is LCP's: three
        // rows, one per bucket, with 0.3 at row 1, column 0 as its middle bucket's proportion.
        assertEquals(3, charts.size());
        assertEquals(3, dataSet(charts.get(0)).getRowCount());
        assertEquals(0.3, dataSet(charts.get(0)).getValue(1, 0).doubleValue(), 0.0001);
        assertEquals(1, dataSet(charts.get(1)).getRowCount());
    }

    /** A lab metric the service scores with no rating is drawn like one it only informs of. */
    @Test
    public void unratedLabMetricIsDrawn() throws Exception {
        // A score of null with scoreDisplayMode "numeric" is the unrated case.
        GooglePageSpeed pageSpeed = new GooglePageSpeedParser(PageSpeedDevice.MOBILE).applyJSON(new ObjectMapper().readTree(
                "{\"lighthouseResult\":{\"categories\":{\"performance\":{\"score\":0.8}},\"audits\":{"
                        + "\"speed-index\":{\"score\":null,\"scoreDisplayMode\":\"numeric\",\"numericValue\":1200}}}}"));
        assertEquals(AuditRating.NO_RATING, LighthouseMetricUtil.formMetrics(pageSpeed).get(LighthouseMetric.SPEED_INDEX).getAuditRating());

        Host host = new Host();
        host.result = new PageAuditResultView<>(PageAuditFactorType.GOOGLE_PAGE_SPEED_MOBILE, new PageSpeedResult(AuditStatusType.OK, pageSpeed));
        // Only that the panel builds without throwing is checked here; the colour check follows.
        host.createSubController(PageSpeedMobileFactorPanelController.class);
        // NO_RATING must draw in the same colour as INFO.
        assertEquals(PageSpeedDescriptionFactory.getRankingColor(AuditRating.INFO), PageSpeedDescriptionFactory.getRankingColor(AuditRating.NO_RATING));
    }

    /**
     * Stub parent controller: it gives the sub controller the page's result through
     * AuditResultProvider, and a workspace per factor type through
     * PageAuditDetailsWorkspaceFactory.
     */
    private static class Host extends Controller implements AuditResultProvider<PageAuditResultView>, PageAuditWorkspacesProvider {
        /**
         * Set by each test before createSubController is called.
         */
        PageAuditResultView<PageAuditFactorType> result;

        public PageAuditResultView getAuditResult() {
            return result;
        }

        public IWorkspace getWorkspace(PageAuditFactorType pageAuditFactorType) {
            return PageAuditDetailsWorkspaceFactory.createWorkspace(pageAuditFactorType);
        }
    }

    /**
     * Reaches the chart's dataset through its CategoryPlot; both casts hold only for charts drawn
     * on a category plot with a CrUXCategoryDataSet.
     */
    private static CrUXCategoryDataSet dataSet(CrUXChartPanel chart) {
        return (CrUXCategoryDataSet) ((CategoryPlot) chart.getChart().getPlot()).getDataset();
    }

    /**
     * Depth-first walk of the view. A chart panel is collected but not searched inside, and every
     * other container is searched, so charts come out in layout order.
     */
    private static void collect(Container container, List<CrUXChartPanel> charts) {
        for (Component component : container.getComponents()) {
            if (component instanceof CrUXChartPanel) {
                charts.add((CrUXChartPanel) component);
            } else if (component instanceof Container) {
                collect((Container) component, charts);
            }
        }
    }
}

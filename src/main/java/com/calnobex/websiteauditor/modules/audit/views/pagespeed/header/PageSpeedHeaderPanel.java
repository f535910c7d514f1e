/*
 * Builds a vertical stack of three sections. The first is the Lighthouse performance panel. The
 * second is the Core Web Vitals assessment label above a row of one CrUX panel per CrUX metric.
 * The third is a two-column grid of the total score and the load-metric times. The setters look up
 * their label or panel in EnumMaps filled once by the constructor and set its text, colour or
 * data. Score colours come from ScoreUtil choosing among n/a, OK, warning and error statuses. The
 * constructor shows the total score and Core Web Vitals as n/a.
 */
package com.calnobex.websiteauditor.modules.audit.views.pagespeed.header;

import com.calnobex.auditcommon.data.audit.AuditStatusDescription;
import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.factors.data.googlepagespeed.CoreWebVitalsStatus;
import com.calnobex.factors.data.googlepagespeed.CrUXMetrics;
import com.calnobex.factors.data.googlepagespeed.CrUXMetricsValue;
import com.calnobex.factors.data.googlepagespeed.LighthouseMetricUtil.LighthouseMetric;
import com.calnobex.factors.data.googlepagespeed.LighthouseMetricValue;
import com.calnobex.factors.data.googlepagespeed.PageSpeedLoadMetric;
import com.calnobex.factors.util.googlepagespeed.ScoreUtil;
import com.calnobex.websiteauditor.modules.audit.views.pagespeed.CrUXMetricPanel;
import com.calnobex.websiteauditor.modules.audit.views.pagespeed.CrUXWidgetDescriptor;
import com.calnobex.websiteauditor.modules.audit.views.pagespeed.LocalizedPageSpeedFormatUtil;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Color;
import java.awt.GridLayout;
import java.util.EnumMap;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The head of the page speed view: the performance score with the lab metrics, real users' Core Web Vitals
 * (the assessment and each metric's field data), then the total score and the time of each load metric of
 * the older check, coloured by its score.
 */
public class PageSpeedHeaderPanel extends LocalizedPanel {

    private final JLabel totalScoreLabel = new JLabel();
    /**
     * The keys are exactly the metrics of PageSpeedLoadMetric.supportedValues(), as the
     * constructor puts them.
     */
    private final Map<PageSpeedLoadMetric, JLabel> metricLabels = new EnumMap<>(PageSpeedLoadMetric.class);
    private final PageSpeedPerformancePanel performancePanel = new PageSpeedPerformancePanel();
    private final JLabel coreWebVitalsLabel = new JLabel();
    /**
     * Holds one panel per CrUX metric, filled in enum order, which is also their left-to-right
     * order in the row.
     */
    private final Map<CrUXMetrics, CrUXMetricPanel> crUXPanels = new EnumMap<>(CrUXMetrics.class);

    public PageSpeedHeaderPanel() {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        setBorder(BorderFactory_SC.emptyBorder_SC(8, 8, 8, 8));
        add(performancePanel);

        add(coreWebVitalsLabel);
        // One row and zero columns lays the panels side by side at equal widths, however many CrUX
        // metrics there are, with 16 px gaps.
        JPanel crUXPanel = new JPanel(new GridLayout(1, 0, 16, 0));
        crUXPanel.setOpaque(false);
        for (CrUXMetrics metric : CrUXMetrics.values()) {
            CrUXMetricPanel panel = new CrUXMetricPanel(metric);
            crUXPanels.put(metric, panel);
            crUXPanel.add(panel);
        }
        add(crUXPanel);

        // Zero rows and two columns means each name label is followed by its value label, so every
        // pair fills one grid row, with the total score first.
        JPanel loadMetricsPanel = new JPanel(new GridLayout(0, 2, 8, 4));
        loadMetricsPanel.setOpaque(false);
        loadMetricsPanel.add(new JLabel(new WebsiteAuditorStringKey("TOTAL_SCORE").getString()));
        loadMetricsPanel.add(totalScoreLabel);
        for (PageSpeedLoadMetric metric : PageSpeedLoadMetric.supportedValues()) {
            JLabel label = new JLabel();
            metricLabels.put(metric, label);
            // The metric's enum name doubles as the string key of its caption.
            loadMetricsPanel.add(new JLabel(new WebsiteAuditorStringKey(metric.name()).getString()));
            loadMetricsPanel.add(label);
        }
        add(loadMetricsPanel);
        // The starting state is a total score of n/a and a Core Web Vitals status of NA with an
        // empty map, which sets each CrUX panel to CrUXMetricsValue.NA. The load-metric labels
        // stay blank until their setters run.
        setTotalScore(null);
        setCrUXMetrics(CoreWebVitalsStatus.NA, new EnumMap<>(CrUXMetrics.class));
    }

    /** Shows the performance score (none: n/a) and each lab metric. */
    public void setPerformanceMetrics(Float score, Map<LighthouseMetric, LighthouseMetricValue> metrics) {
        // The n/a panel is toggled first. A null score skips setTotalScore, so the performance
        // panel keeps whatever score it had before.
        performancePanel.showNaPanel(score == null);
        if (score != null) {
            performancePanel.setTotalScore(score);
        }
        // A metric missing from the map is passed on as null; the map itself must not be null,
        // since get is called on it.
        performancePanel.setFirstContentfulPaint(metrics.get(LighthouseMetric.FIRST_CONTENTFUL_PAINT));
        performancePanel.setSpeedIndex(metrics.get(LighthouseMetric.SPEED_INDEX));
        performancePanel.setLargestContentfulPaint(metrics.get(LighthouseMetric.LARGEST_CONTENTFUL_PAINT));
        performancePanel.setInteractive(metrics.get(LighthouseMetric.INTERACTIVE));
        performancePanel.setTotalBlockingTime(metrics.get(LighthouseMetric.TOTAL_BLOCKING_TIME));
        performancePanel.setCumulativeLayoutShift(metrics.get(LighthouseMetric.CUMULATIVE_LAYOUT_SHIFT));
    }

    /** Shows the Core Web Vitals assessment and each metric's field data (n/a where the service has none). */
    public void setCrUXMetrics(CoreWebVitalsStatus status, Map<CrUXMetrics, CrUXMetricsValue> metrics) {
        // The key is CORE_WEB_VITALS_ plus the status name, so PASSED gives
        // CORE_WEB_VITALS_PASSED.
        coreWebVitalsLabel.setText(new WebsiteAuditorStringKey("CORE_WEB_VITALS_" + status.name()).getString());
        // PASSED takes the good colour and DOES_NOT_PASS the bad colour; any other status, NA
        // included, takes the n/a font colour.
        coreWebVitalsLabel.setForeground(status == CoreWebVitalsStatus.PASSED ? CrUXWidgetDescriptor.GOOD_PAINT
                : status == CoreWebVitalsStatus.DOES_NOT_PASS ? CrUXWidgetDescriptor.BAD_PAINT : CrUXWidgetDescriptor.NA_FONT_PAINT);
        for (Map.Entry<CrUXMetrics, CrUXMetricPanel> entry : crUXPanels.entrySet()) {
            // A metric missing from the map is shown as CrUXMetricsValue.NA rather than keeping
            // its earlier data.
            entry.getValue().setData(metrics.getOrDefault(entry.getKey(), CrUXMetricsValue.NA));
        }
    }

    public void setTotalScore(Float score) {
        // The score is multiplied by 100 and rounded, so 0.874 shows as 87.
        totalScoreLabel.setText(score == null ? LocalizedStringUtil.NA_STRING.getString() : String.valueOf(Math.round(score * 100)));
        totalScoreLabel.setForeground(colorOf(score));
    }

    public void setFirstContentfulPaint(Float score, Long timeMills) {
        setMetric(PageSpeedLoadMetric.FIRST_CONTENTFUL_PAINT, score, timeMills);
    }

    public void setFirstMeaningfulPaint(Float score, Long timeMills) {
        setMetric(PageSpeedLoadMetric.FIRST_MEANINGFUL_PAINT, score, timeMills);
    }

    public void setFirstCPUIdle(Float score, Long timeMills) {
        setMetric(PageSpeedLoadMetric.FIRST_CPU_IDLE, score, timeMills);
    }

    public void setInteractive(Float score, Long timeMills) {
        setMetric(PageSpeedLoadMetric.INTERACTIVE, score, timeMills);
    }

    public void setSpeedIndex(Float score, Long timeMills) {
        setMetric(PageSpeedLoadMetric.SPEED_INDEX, score, timeMills);
    }

    public void setEstimatedInputLatency(Float score, Long timeMills) {
        setMetric(PageSpeedLoadMetric.ESTIMATED_INPUT_LATENCY, score, timeMills);
    }

    /**
     * A null time shows N/A through formatTime. The colour depends only on the score, so a time
     * can be shown in the n/a colour when its score is null.
     */
    private void setMetric(PageSpeedLoadMetric metric, Float score, Long timeMills) {
        JLabel label = metricLabels.get(metric);
        label.setText(LocalizedPageSpeedFormatUtil.formatTime(timeMills));
        label.setForeground(colorOf(score));
    }

    /**
     * ScoreUtil picks one of the four statuses, given in the order n/a, OK, warning, error, and
     * AuditStatusDescription supplies that status's colour.
     */
    private static Color colorOf(Float score) {
        return AuditStatusDescription.getColor(ScoreUtil.selectScoreResult(score, AuditStatusType.N_A,
                AuditStatusType.OK, AuditStatusType.WARNING, AuditStatusType.ERROR));
    }
}

package com.calnobex.websiteauditor.modules.audit.views.pagespeed.header;

import com.calnobex.auditcommon.data.audit.AuditStatusDescription;
import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.factors.data.googlepagespeed.PageSpeedLoadMetric;
import com.calnobex.factors.util.googlepagespeed.ScoreUtil;
import com.calnobex.websiteauditor.modules.audit.views.pagespeed.LocalizedPageSpeedFormatUtil;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.GridLayout;
import java.util.EnumMap;
import java.util.Map;

import javax.swing.JLabel;

/** The head of the page speed view: the total score and the time of each load metric, coloured by its score. */
public class PageSpeedHeaderPanel extends LocalizedPanel {

    private final JLabel totalScoreLabel = new JLabel();
    private final Map<PageSpeedLoadMetric, JLabel> metricLabels = new EnumMap<>(PageSpeedLoadMetric.class);

    public PageSpeedHeaderPanel() {
        super(new GridLayout(0, 2, 8, 4));
        setBorder(BorderFactory_SC.emptyBorder_SC(8, 8, 8, 8));
        add(new JLabel(new WebsiteAuditorStringKey("TOTAL_SCORE").getString()));
        add(totalScoreLabel);
        for (PageSpeedLoadMetric metric : PageSpeedLoadMetric.supportedValues()) {
            JLabel label = new JLabel();
            metricLabels.put(metric, label);
            add(new JLabel(new WebsiteAuditorStringKey(metric.name()).getString()));
            add(label);
        }
        setTotalScore(null);
    }

    public void setTotalScore(Float score) {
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

    private void setMetric(PageSpeedLoadMetric metric, Float score, Long timeMills) {
        JLabel label = metricLabels.get(metric);
        label.setText(LocalizedPageSpeedFormatUtil.formatTime(timeMills));
        label.setForeground(colorOf(score));
    }

    private static java.awt.Color colorOf(Float score) {
        return AuditStatusDescription.getColor(ScoreUtil.selectScoreResult(score, AuditStatusType.N_A,
                AuditStatusType.OK, AuditStatusType.WARNING, AuditStatusType.ERROR));
    }
}

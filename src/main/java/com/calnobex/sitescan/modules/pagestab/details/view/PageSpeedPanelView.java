/*
 * Wraps a PageSpeedDetailsPanelView under a small header that shows the performance score and the
 * Core Web Vitals verdict. The two setters turn raw values into localized text and a colour. The
 * remaining methods pass straight through to the details view, so callers fill the table and the
 * check box counts through this one object.
 */
package com.calnobex.sitescan.modules.pagestab.details.view;

import com.calnobex.auditcommon.data.audit.AuditStatusDescription;
import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.gui.event.CellClickListener;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.factors.data.googlepagespeed.CoreWebVitalsStatus;
import com.calnobex.factors.util.googlepagespeed.ScoreUtil;
import com.calnobex.websiteauditor.modules.audit.views.pagespeed.CrUXWidgetDescriptor;
import com.calnobex.websiteauditor.modules.audit.views.pagespeed.PageSpeedDetailsPanelView;
import com.calnobex.websiteauditor.modules.audit.views.pagespeed.table.PageSpeedDetailsTable;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A page's page speed: the Core Web Vitals assessment and the performance score above the table of the page
 * speed audits, with the check boxes that choose the audits listed.
 */
public class PageSpeedPanelView extends LocalizedPanel {

    private final JLabel coreWebVitalsLabel = new JLabel();
    private final JLabel performanceScoreLabel = new JLabel();
    private final PageSpeedDetailsPanelView detailsView;

    public PageSpeedPanelView(Controller controller, CellClickListener cellClickListener) {
        super(new BorderLayout());
        // Two-column grid: the score caption and the score value fill the first row, and the Core
        // Web Vitals label sits alone at the start of the second row.
        JPanel header = new JPanel(new GridLayout(0, 2, 8, 4));
        header.setOpaque(false);
        header.setBorder(BorderFactory_SC.emptyBorder_SC(8, 8, 8, 8));
        header.add(new JLabel(new WebsiteAuditorStringKey("TOTAL_SCORE").getString()));
        header.add(performanceScoreLabel);
        header.add(coreWebVitalsLabel);
        add(header, BorderLayout.NORTH);
        detailsView = new PageSpeedDetailsPanelView(controller, cellClickListener);
        add(detailsView, BorderLayout.CENTER);
        // Both setters accept null, so the header shows n/a until real data arrive.
        setCoreWebVitalsStatus(null);
        setPerformanceScore(null);
    }

    /** Shows whether the page passes the Core Web Vitals assessment; none: n/a. */
    public void setCoreWebVitalsStatus(CoreWebVitalsStatus status) {
        CoreWebVitalsStatus shown = status == null ? CoreWebVitalsStatus.NA : status;
        // The text key is built from the enum constant's name, e.g. PASSED gives
        // CORE_WEB_VITALS_PASSED, so each constant needs a matching string key.
        coreWebVitalsLabel.setText(new WebsiteAuditorStringKey("CORE_WEB_VITALS_" + shown.name()).getString());
        // The good paint is used only for PASSED and the bad paint only for DOES_NOT_PASS; NA and
        // any other status use the n/a font paint.
        coreWebVitalsLabel.setForeground(shown == CoreWebVitalsStatus.PASSED ? CrUXWidgetDescriptor.GOOD_PAINT
                : shown == CoreWebVitalsStatus.DOES_NOT_PASS ? CrUXWidgetDescriptor.BAD_PAINT : CrUXWidgetDescriptor.NA_FONT_PAINT);
    }

    /** Shows the performance score (0 to 1) as a percentage, coloured by it; none: n/a. */
    public void setPerformanceScore(Float score) {
        // The 0 to 1 score is scaled and rounded: 0.873 gives 87.3, shown as 87; 0.995 gives 99.5,
        // which rounds to 100.
        performanceScoreLabel.setText(score == null ? LocalizedStringUtil.NA_STRING.getString() : String.valueOf(Math.round(score * 100)));
        // The colour comes from the status that ScoreUtil picks for the score among N_A, OK,
        // WARNING and ERROR, passed in that order; a null score is passed to it as well.
        performanceScoreLabel.setForeground(AuditStatusDescription.getColor(ScoreUtil.selectScoreResult(score,
                AuditStatusType.N_A, AuditStatusType.OK, AuditStatusType.WARNING, AuditStatusType.ERROR)));
    }

    public PageSpeedDetailsTable getTable() {
        return detailsView.getTable();
    }

    public LocalizedCheckBox getOpportunitiesCheckBox() {
        return detailsView.getOpportunitiesCheckBox();
    }

    public LocalizedCheckBox getDiagnosticsCheckBox() {
        return detailsView.getDiagnosticsCheckBox();
    }

    public LocalizedCheckBox getPassedAuditsCheckBox() {
        return detailsView.getPassedAuditsCheckBox();
    }

    public void setOpportunitiesCount(int count) {
        detailsView.setOpportunitiesCount(count);
    }

    public void setDiagnosticsCount(int count) {
        detailsView.setDiagnosticsCount(count);
    }

    public void setPassedAuditsCount(int count) {
        detailsView.setPassedAuditsCount(count);
    }
}

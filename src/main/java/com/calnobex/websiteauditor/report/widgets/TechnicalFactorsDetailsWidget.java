/*
 * Renders the technical-factors details widget as an HTML table with one row for each factor
 * picked in its settings, in the settings' order. Each factor's status comes from the audit result
 * the service returns; with no service, as in a template preview, every factor counts as not yet
 * checked. The row's CSS class is the status name, and its value cell shows a no-data text, an N/A
 * text or the formatted result value.
 */
package com.calnobex.websiteauditor.report.widgets;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.PageAuditResult;
import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.widget.AbstractTitleWidget;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.websiteauditor.report.services.IPageAuditFactorsSummaryWidgetService;
import com.calnobex.websiteauditor.report.settings.TechnicalFactorsDetailsWidgetSettings;

import java.util.Locale;

/** The technical factors of the page audit chosen in the settings: each factor's status and what it counted. */
public class TechnicalFactorsDetailsWidget extends AbstractTitleWidget<TechnicalFactorsDetailsWidgetSettings> {
    private static int[] flowFlags = new int[1];
    private static int[] controlFlags = new int[1];

    private final IPageAuditFactorsSummaryWidgetService service;

    /** @param service the page's audit results, or null for the preview of a template */
    public TechnicalFactorsDetailsWidget(ReportWidgetLocalizer localizer, IPageAuditFactorsSummaryWidgetService service) {
        super(localizer);
        this.service = service;
    }

    @Override
    protected void appendWidgetBody(StringBuilder html, TechnicalFactorsDetailsWidgetSettings settings, ResourceProvider resourceProvider) {
        html.append("<table class=\"responsive details\">\n");
        for (PageAuditFactorType factor : settings.getSelectedFactors()) {
            // A null result, whether from a missing service or an unaudited factor, becomes
            // NOT_YET_CHECKED below, which is why the final else branch can read result without a
            // null check.
            PageAuditResult result = service == null ? null : service.getPagesAuditResult(factor);
            AuditStatusType status = result == null ? AuditStatusType.NOT_YET_CHECKED : result.getAuditStatusType();
            // With hide-correct on, OK rows are dropped entirely, while rows with any other status
            // still show.
            if (settings.isHideCorrect() && status == AuditStatusType.OK) {
                continue;
            }
            // Locale.ENGLISH keeps the lowercased class name the same under any default locale,
            // e.g. N_A becomes n_a; the localized factor name is escaped before it goes into the
            // HTML.
            html.append("<tr class=\"").append(status.name().toLowerCase(Locale.ENGLISH)).append("\"><td class=\"factor\">")
                    .append(DataFormatter.escape(getLocalizer().getAppString(factor.getKey()))).append("</td><td class=\"value\">");
            if (status == AuditStatusType.NOT_YET_CHECKED) {
                html.append(getHtmlNoData());
            } else if (status == AuditStatusType.N_A) {
                html.append(getHtmlNA());
            } else {
                html.append(format(result.getResultValue()));
            }
            html.append("</td></tr>\n");
        }
        html.append("</table>\n");
    }

    public static int[] getFlowFlags() {
        return flowFlags;
    }

    public static int[] getControlFlags() {
        return controlFlags;
    }

    public static void setControlFlags(int[] controlFlags) {
        TechnicalFactorsDetailsWidget.controlFlags = controlFlags;
    }
}

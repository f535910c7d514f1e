/*
 * Renders the TF-IDF widget as a table with one row for each term the service returns: the term,
 * the page's TF-IDF score, the competitors' average TF-IDF for that term and the term's count. The
 * service is used without a null check, so one must be passed in.
 */
package com.calnobex.websiteauditor.report.widgets;

import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.widget.AbstractTitleWidget;
import com.calnobex.websiteauditor.report.services.TfIdfWidgetService;
import com.calnobex.websiteauditor.report.services.to.AnalyzeKeyword;
import com.calnobex.websiteauditor.report.settings.TfIdfWidgetSettings;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

/** The TF-IDF table: the terms the page and its competitors use, the page's TF-IDF of each against the competitors'. */
public class TfIdfWidget extends AbstractTitleWidget<TfIdfWidgetSettings> {
    private final TfIdfWidgetService service;

    public TfIdfWidget(ReportWidgetLocalizer localizer, TfIdfWidgetService service) {
        super(localizer);
        this.service = service;
    }

    @Override
    protected void appendWidgetBody(StringBuilder html, TfIdfWidgetSettings settings, ResourceProvider resourceProvider) {
        List<AnalyzeKeyword> terms = service.getTfIdfTerms();
        // With no terms, a no-data block is written instead of an empty table.
        if (terms.isEmpty()) {
            html.append("<div class=\"empty\">").append(getHtmlNoData()).append("</div>\n");
            return;
        }
        // Scores get English separators and at most three decimals, e.g. 0.12345 becomes 0.123 and
        // 1234.5 becomes 1,234.5.
        NumberFormat tfIdf = NumberFormat.getNumberInstance(Locale.ENGLISH);
        tfIdf.setMaximumFractionDigits(3);
        html.append("<table class=\"responsive tfidf\">\n");
        for (AnalyzeKeyword term : terms) {
            html.append("<tr><td class=\"term\">").append(DataFormatter.escape(term.getKeyword())).append("</td>")
                    .append("<td class=\"page\">").append(getFormatter().format(term.getTfIdfScore(), tfIdf)).append("</td>")
                    .append("<td class=\"competitors\">").append(getFormatter().format(service.getCompetitorsAverageTfIdf(term.getKeyword()), tfIdf)).append("</td>")
                    .append("<td class=\"count\">").append(format(term.getCount())).append("</td></tr>\n");
        }
        html.append("</table>\n");
    }
}

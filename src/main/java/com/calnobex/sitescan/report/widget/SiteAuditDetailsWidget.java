/*
 * Renders the body of the site audit details widget as HTML. appendWidgetBody walks the factor
 * types, asks the widget service for the result of each selected one, and writes one div per
 * factor with its localized title. When details are on, appendDetails adds either the domain's yes
 * or no answer, or a count and a list of URLs capped at the chosen limit.
 */
package com.calnobex.sitescan.report.widget;

import com.calnobex.commons.application.modules.audit.AuditResult;
import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.widget.AbstractTitleWidget;
import com.calnobex.sitescan.data.audit.SiteAuditFactorType;
import com.calnobex.sitescan.data.audit.factor.domain.result.DomainAuditResult;
import com.calnobex.sitescan.data.audit.factor.pages.result.PagesAuditResult;
import com.calnobex.sitescan.data.audit.factor.resources.result.ResourcesAuditResult;
import com.calnobex.sitescan.data.audit.views.SiteAuditResultView;
import com.calnobex.sitescan.report.service.ISiteAuditWidgetService;
import com.calnobex.sitescan.report.settings.SiteAuditDetailsWidgetSettings;
import com.calnobex.websiteauditor.data.api.IResource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * The site audit details widget: for each chosen factor that found issues, its status and the pages or
 * resources it found (at most {@link #ROWS_LIMIT} of them), from the project's site audit.
 */
public class SiteAuditDetailsWidget extends AbstractTitleWidget<SiteAuditDetailsWidgetSettings> {
    /**
     * Used when the settings' limit is zero or negative.
     */
    static final int ROWS_LIMIT = 500;

    private static int[] flags;
    private static int[] flowFlags;

    private final ISiteAuditWidgetService widgetService;
    /**
     * The two-argument constructor sets this to the time of construction; it is only read through
     * getDate.
     */
    private final Date date;

    public SiteAuditDetailsWidget(ReportWidgetLocalizer localizer, ISiteAuditWidgetService widgetService) {
        this(localizer, widgetService, new Date());
    }

    public SiteAuditDetailsWidget(ReportWidgetLocalizer localizer, ISiteAuditWidgetService widgetService, Date date) {
        super(localizer);
        this.widgetService = widgetService;
        this.date = date;
    }

    @Override
    protected void appendWidgetBody(StringBuilder html, SiteAuditDetailsWidgetSettings settings, ResourceProvider resourceProvider) {
        Collection<SiteAuditFactorType> selected = settings.getSelectedFactors();
        // Looping over values() instead of over the selection keeps the enum's order, whatever
        // order the settings hold the factors in.
        for (SiteAuditFactorType factorType : SiteAuditFactorType.values()) {
            if (!selected.contains(factorType)) {
                continue;
            }
            SiteAuditResultView<?> view = widgetService.getAuditResultView(factorType);
            // A missing view gives a null result, and such a factor is skipped below.
            AuditResult result = view != null ? (AuditResult) view.getAuditResult() : null;
            // && binds tighter than ||, so a factor is skipped when there is no result, or when
            // hide-correct is on and the status is OK; an ERROR result is still shown with
            // hide-correct on.
            if (result == null || settings.isHideCorrect() && result.getAuditStatusType() == AuditStatusType.OK) {
                continue;
            }
            // The lower-cased string form of the status becomes a second CSS class on the factor's
            // div.
            html.append("<div class=\"factor ").append(String.valueOf(result.getAuditStatusType()).toLowerCase()).append("\">\n");
            html.append("<h3>").append(DataFormatter.escape(getFactorTitle(factorType))).append("</h3>\n");
            if (settings.isShowDetails()) {
                // A limit of 20 shows up to 20 rows; a limit of 0 falls back to 500.
                appendDetails(html, result, settings.getLimitNumbersCount() > 0 ? settings.getLimitNumbersCount() : ROWS_LIMIT);
            }
            html.append("</div>\n");
        }
    }

    private String getFactorTitle(SiteAuditFactorType factorType) {
        // A null or empty localized string, or one equal to the key itself, means there is no
        // translation, so the factor's own name is used instead.
        String title = getLocalizer().getAppString(factorType.getKey());
        return title == null || title.isEmpty() || title.equals(factorType.getKey()) ? factorType.getName() : title;
    }

    /** The pages or resources of the factor, at most the limit of them, or the domain's answer. */
    private void appendDetails(StringBuilder html, AuditResult result, int limit) {
        List<String> urls = new ArrayList<>();
        // A pages or resources result with a null list matches no branch and falls through to an
        // empty list, which writes a count of 0 and an empty ul.
        if (result instanceof PagesAuditResult && ((PagesAuditResult) result).getPages() != null) {
            ((PagesAuditResult) result).getPages().forEach(page -> urls.add(toString(page)));
        } else if (result instanceof ResourcesAuditResult && ((ResourcesAuditResult) result).getResources() != null) {
            ((ResourcesAuditResult) result).getResources().forEach(resource -> urls.add(toString(resource)));
        } else if (result instanceof DomainAuditResult) {
            // A domain factor has no URL list: it writes the service's domain and yes or no, then
            // returns before the list markup.
            html.append("<p>").append(DataFormatter.escape(String.valueOf(widgetService.getDomain()))).append(": ")
                    .append(((DomainAuditResult) result).getStatus() ? "yes" : "no").append("</p>\n");
            return;
        }
        // The count is the full number of URLs before the limit: 730 URLs with a limit of 500 show
        // 730 here and list 500 items.
        html.append("<p>").append(format(urls.size())).append("</p>\n<ul>\n");
        // Math.min keeps subList inside bounds when there are fewer URLs than the limit.
        for (String url : urls.subList(0, Math.min(limit, urls.size()))) {
            html.append("<li>").append(DataFormatter.escape(url)).append("</li>\n");
        }
        html.append("</ul>\n");
    }

    private static String toString(IResource page) {
        // A page without a URL still counts and gets an empty list item.
        return page.getUrl() != null ? page.getUrl().toUnicodeString() : "";
    }

    public Date getDate() {
        return date;
    }

    public static int[] getFlags() {
        return flags;
    }

    public static int[] getFlowFlags() {
        return flowFlags;
    }
}

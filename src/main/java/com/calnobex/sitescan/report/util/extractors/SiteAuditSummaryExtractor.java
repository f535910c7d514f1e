package com.calnobex.sitescan.report.util.extractors;

import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.sitescan.data.audit.factor.SiteAuditResultType;
import com.calnobex.sitescan.data.audit.views.DomainAuditResultView;
import com.calnobex.sitescan.data.audit.views.PageSpeedAuditResultView;
import com.calnobex.sitescan.data.audit.views.PagesAuditResultView;
import com.calnobex.sitescan.data.audit.views.ResourcesAuditResultView;
import com.calnobex.sitescan.data.audit.views.SiteAuditResultView;

/**
 * The value the site audit summary shows for a factor, as the Site Audit module's table does: yes or
 * no for a domain factor, the number of pages or resources found for the others.
 */
public class SiteAuditSummaryExtractor {
    private final DataFormatter formatter;

    public SiteAuditSummaryExtractor(DataFormatter formatter) {
        this.formatter = formatter;
    }

    public Object extract(SiteAuditResultView<?> view) {
        SiteAuditResultType resultType = view.getSiteAuditResultType();
        if (resultType == SiteAuditResultType.DOMAIN) {
            return ((DomainAuditResultView) view).getAuditResult().getStatus();
        }
        if (resultType == SiteAuditResultType.PAGES) {
            return ((PagesAuditResultView) view).getAuditResult().getResultValue();
        }
        if (resultType == SiteAuditResultType.RESOURCES) {
            return ((ResourcesAuditResultView) view).getAuditResult().getResultValue();
        }
        if (resultType == SiteAuditResultType.PAGE_SPEED) {
            return ((PageSpeedAuditResultView) view).getAuditResult().getResultValue();
        }
        return null;
    }

    public DataFormatter getFormatter() {
        return formatter;
    }
}

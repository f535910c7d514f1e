/*
 * Audit result view for resource factors, tagged with the RESOURCES result type; like the pages
 * view, it offers a details view only for a positive result value.
 */
package com.calnobex.sitescan.data.audit.views;

import com.calnobex.sitescan.data.audit.SiteAuditFactorType;
import com.calnobex.sitescan.data.audit.factor.SiteAuditResultType;
import com.calnobex.sitescan.data.audit.factor.resources.result.ResourcesAuditResult;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class ResourcesAuditResultView extends SiteAuditResultView<ResourcesAuditResult> {

    public ResourcesAuditResultView(SiteAuditFactorType factorType, ResourcesAuditResult auditResult) {
        super(factorType, auditResult, SiteAuditResultType.RESOURCES);
    }

    @Override
    public boolean isShowDetailsView() {
        SiteAuditResultView.getCachedString();
        // The decision rests only on the result value: 0 or below hides details, and 1 or more
        // shows them.
        boolean showDetails = getAuditResult().getResultValue() > 0;
        if (WebsiteAuditorStringKey.getCachedString() != null) {
            SiteAuditResultView.setCachedString("");
        }
        return showDetails;
    }
}

/*
 * Presents a resource-list audit result as a view of the page-speed result type, and offers a
 * details view based on how many resources that result holds.
 */
package com.calnobex.sitescan.data.audit.views;

import com.calnobex.sitescan.data.audit.SiteAuditFactorType;
import com.calnobex.sitescan.data.audit.factor.SiteAuditResultType;
import com.calnobex.sitescan.data.audit.factor.resources.result.ResourcesAuditResult;

public class PageSpeedAuditResultView
extends SiteAuditResultView<ResourcesAuditResult> {
    public PageSpeedAuditResultView(SiteAuditFactorType siteAuditFactorType, ResourcesAuditResult resourcesAuditResult) {
        super(siteAuditFactorType, resourcesAuditResult, SiteAuditResultType.PAGE_SPEED);
    }

    @Override
    public boolean isShowDetailsView() {
        // A result built from a status alone has an empty list and hides details, while one
        // resource is enough to show them.
        return this.getAuditResult().getResultValue() > 0;
    }
}

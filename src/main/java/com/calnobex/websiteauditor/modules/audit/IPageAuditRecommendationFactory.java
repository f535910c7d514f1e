/*
 * Contract for looking up the recommendation that matches a given page audit factor type.
 */
package com.calnobex.websiteauditor.modules.audit;

import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;

public interface IPageAuditRecommendationFactory {

	PageAuditRecommendation getPageAuditRecommendation(PageAuditFactorType pageAuditFactorType);
}

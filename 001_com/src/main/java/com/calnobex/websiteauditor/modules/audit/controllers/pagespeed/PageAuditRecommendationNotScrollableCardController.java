package com.calnobex.websiteauditor.modules.audit.controllers.pagespeed;

import com.calnobex.websiteauditor.modules.audit.controllers.PageAuditRecommendationCardController;

/**
 * The recommendation card of a factor with details (page speed, keywords in a tag), laid out in the details panel
 * with the details below it: the card of Page Audit's recommendations, with the factor's re-check.
 */
public class PageAuditRecommendationNotScrollableCardController extends PageAuditRecommendationCardController {
}

package com.calnobex.websiteauditor.modules.audit.controllers.pagespeed;

import com.calnobex.websiteauditor.modules.audit.controllers.PageAuditRecommendationCardController;

/**
 * The recommendation card of a factor laid out below the factor's view (its details, competitors or tag) rather than
 * as a view of its own: the card of Page Audit's recommendations, with the factor's re-check.
 */
public class PageAuditRecommendationNotScrollableCardController extends PageAuditRecommendationCardController {
}

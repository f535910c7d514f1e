package com.calnobex.websiteauditor.modules.audit.controllers.pagespeed;

import com.calnobex.websiteauditor.modules.audit.controllers.PageAuditRecommendationCardController;

/**
 * The recommendation card of a page speed factor, laid out in the page speed panel with the table below it
 * rather than in a scroll pane of its own: the card of Page Audit's recommendations, whose panel has none.
 */
public class PageAuditRecommendationNotScrollableCardController extends PageAuditRecommendationCardController {
}

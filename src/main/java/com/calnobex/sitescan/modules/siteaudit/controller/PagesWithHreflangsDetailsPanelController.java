package com.calnobex.sitescan.modules.siteaudit.controller;

/** The pages that carry hreflang markup. */
public class PagesWithHreflangsDetailsPanelController extends SiteAuditResourcesDetailsPanelController {
}

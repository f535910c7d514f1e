package com.calnobex.sitescan.modules.siteaudit.controller;

/** The pages a hreflang factor found (wrong values or URLs, no x-default, incomplete sets...). */
public class HreflangDetailsPanelController extends SiteAuditResourcesDetailsPanelController {
}

package com.calnobex.sitescan.modules.siteaudit.controller;

/** The localizations (hreflang languages and regions) the site's pages name. */
public class LocalizationsDetailsPanelController extends SiteAuditResourcesDetailsPanelController {
}

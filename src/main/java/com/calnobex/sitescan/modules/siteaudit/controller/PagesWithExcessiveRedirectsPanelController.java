package com.calnobex.sitescan.modules.siteaudit.controller;

/** The pages reached through more than one redirect, with their redirect targets. */
public class PagesWithExcessiveRedirectsPanelController extends SiteAuditPagesDetailsPanelController {
}

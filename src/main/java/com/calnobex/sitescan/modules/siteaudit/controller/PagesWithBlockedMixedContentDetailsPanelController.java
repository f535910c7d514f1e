package com.calnobex.sitescan.modules.siteaudit.controller;

/** The HTTPS pages that load HTTP resources a browser blocks. */
public class PagesWithBlockedMixedContentDetailsPanelController extends SiteAuditPagesDetailsPanelController {
}

package com.calnobex.sitescan.modules.siteaudit.controller;

/** The pages whose hreflang alternates don't link back to them. */
public class NoReturnHreflangsDetailsPanelController extends SiteAuditResourcesDetailsPanelController {
}

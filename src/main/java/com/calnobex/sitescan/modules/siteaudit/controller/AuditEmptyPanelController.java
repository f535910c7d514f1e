package com.calnobex.sitescan.modules.siteaudit.controller;

import com.calnobex.sitescan.controllers.audit.SiteAuditEmptyPanelController;

/** The blank card an audit shows while no factor is chosen: the site audit's empty panel. */
public class AuditEmptyPanelController extends SiteAuditEmptyPanelController {
}

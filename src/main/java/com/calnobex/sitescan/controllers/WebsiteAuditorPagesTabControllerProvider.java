package com.calnobex.sitescan.controllers;

import com.calnobex.websiteauditor.controllers.WebsiteAuditorPagesTabController;

/** Gives the older page window's tabs, one per open page. */
public interface WebsiteAuditorPagesTabControllerProvider {
    WebsiteAuditorPagesTabController getWebsiteAuditorPagesTabController();
}

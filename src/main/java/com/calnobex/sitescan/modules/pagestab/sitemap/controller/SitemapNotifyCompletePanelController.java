/*
 * Controller for the results panel that ends the sitemap operation; it hands its superclass the
 * SitemapNotfiyCompleteInfoPanelController class, which shows the results.
 */
package com.calnobex.sitescan.modules.pagestab.sitemap.controller;

import com.calnobex.commons.application.modules.concurrent.controllers.OperationCompleteResultsPanelController;

public class SitemapNotifyCompletePanelController extends OperationCompleteResultsPanelController {

    public SitemapNotifyCompletePanelController() {
        super(SitemapNotfiyCompleteInfoPanelController.class);
    }
}

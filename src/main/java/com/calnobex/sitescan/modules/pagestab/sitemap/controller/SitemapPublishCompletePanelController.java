/*
 * Results panel for a finished sitemap publish, giving SitemapPublishCompleteInfoPanelController
 * to the operation-complete base as its content.
 */
package com.calnobex.sitescan.modules.pagestab.sitemap.controller;

import com.calnobex.commons.application.modules.concurrent.controllers.OperationCompleteResultsPanelController;

public class SitemapPublishCompletePanelController extends OperationCompleteResultsPanelController {

    public SitemapPublishCompletePanelController() {
        super(SitemapPublishCompleteInfoPanelController.class);
    }
}

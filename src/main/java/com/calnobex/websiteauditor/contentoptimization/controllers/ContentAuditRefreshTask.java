/*
 * A runnable that starts a content audit by setting the controller's loading flag and restarting
 * its worker.
 */
package com.calnobex.websiteauditor.contentoptimization.controllers;

import com.calnobex.websiteauditor.contentoptimization.data.PageContentService;

/** Starts a content audit of the page, unless one is already loading. */
class ContentAuditRefreshTask implements Runnable {
    private final ContentAuditPanelController controller;
    private final PageContentService pageContentService;

    ContentAuditRefreshTask(ContentAuditPanelController controller, PageContentService pageContentService) {
        this.controller = controller;
        this.pageContentService = pageContentService;
    }

    @Override
    public void run() {
        // Checks the loading flag and then sets it, so a second audit does not start while one is
        // loading. ContentAuditWorker.done clears the flag again, unless that worker was
        // cancelled.
        if (!ContentAuditPanelController.isLoading(controller)) {
            ContentAuditPanelController.setLoading(controller, true);
            ContentAuditPanelController.restartWorker(controller, pageContentService);
        }
    }
}

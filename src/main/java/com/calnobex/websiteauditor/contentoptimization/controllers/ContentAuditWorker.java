/*
 * Asks the controller for a ContentAuditWorkerResult on a background thread. Back on the event
 * thread, it hands the result to the controller to apply.
 */
package com.calnobex.websiteauditor.contentoptimization.controllers;

import com.calnobex.websiteauditor.contentoptimization.data.PageContentService;

import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

/** Audits the edited page's content away from the event thread, then shows the results in the panel. */
class ContentAuditWorker extends SwingWorker<ContentAuditWorkerResult, Object> {
    private final ContentAuditPanelController controller;
    private final PageContentService pageContentService;

    ContentAuditWorker(ContentAuditPanelController controller, PageContentService pageContentService) {
        this.controller = controller;
        this.pageContentService = pageContentService;
    }

    @Override
    protected ContentAuditWorkerResult doInBackground() throws Exception {
        return controller.getWorkerResult(pageContentService);
    }

    @Override
    protected void done() {
        // A cancelled worker leaves both the loading flag and the panel as they are.
        if (isCancelled()) {
            return;
        }
        // The flag is cleared before the result is read, so it is cleared even when the audit
        // failed.
        ContentAuditPanelController.setLoading(controller, false);
        try {
            controller.applyWorkerResult(get());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            // Failures are logged with their underlying cause, and the panel keeps its last
            // results.
            ContentAuditPanelController.getLogger().error("", e.getCause());
        }
    }
}

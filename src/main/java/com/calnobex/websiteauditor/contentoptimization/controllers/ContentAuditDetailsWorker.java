/*
 * Runs PageContentService.getContentAuditDetails for one HTML tag on a background thread. Back on
 * the event thread, the controller's view receives the resulting list. A cancelled worker leaves
 * the view untouched.
 */
package com.calnobex.websiteauditor.contentoptimization.controllers;

import com.calnobex.htmlparser.data.HTMLTag;
import com.calnobex.websiteauditor.contentoptimization.data.ContentAuditDetail;
import com.calnobex.websiteauditor.contentoptimization.data.PageContentService;

import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

/** Works out a content factor's keyword details for a page part away from the event thread, then shows them. */
class ContentAuditDetailsWorker extends SwingWorker<List<ContentAuditDetail>, Void> {
    private final ContentAuditDetailsPanelController controller;
    private final PageContentService pageContentService;
    private final HTMLTag tag;

    ContentAuditDetailsWorker(ContentAuditDetailsPanelController controller, PageContentService pageContentService, HTMLTag tag) {
        this.controller = controller;
        this.pageContentService = pageContentService;
        this.tag = tag;
    }

    @Override
    protected List<ContentAuditDetail> doInBackground() throws Exception {
        return pageContentService.getContentAuditDetails(tag);
    }

    @Override
    protected void done() {
        if (isCancelled()) {
            return;
        }
        try {
            ContentAuditDetailsPanelController.getView(controller).setData(get());
        } catch (InterruptedException e) {
            // Restores the thread's interrupt flag rather than dropping it.
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            // A background failure is logged with the tag's name and the underlying cause. The
            // view keeps its previous rows.
            ContentAuditDetailsPanelController.getLogger().error(tag.name(), e.getCause());
        }
    }
}

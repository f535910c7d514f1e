/*
 * Registers itself with the content service as soon as it is built, and removes itself in unbind.
 * Its life as a listener is thus tied to the controller's binder holder. Each content change
 * schedules a worker restart on the event thread through invokeLater.
 */
package com.calnobex.websiteauditor.contentoptimization.controllers;

import com.calnobex.commons.bind.Binder;
import com.calnobex.websiteauditor.contentoptimization.data.PageContentChangedListener;
import com.calnobex.websiteauditor.contentoptimization.data.PageContentService;

import javax.swing.SwingUtilities;

/** Audits the page's content again each time it is edited, for as long as the panel is bound. */
class PageContentServiceBinder extends Binder implements PageContentChangedListener {
    private final ContentAuditPanelController controller;
    private final PageContentService pageContentService;

    PageContentServiceBinder(ContentAuditPanelController controller, PageContentService pageContentService) {
        super(ContentAuditPanelController.getBinderHolder(controller));
        this.controller = controller;
        this.pageContentService = pageContentService;
        pageContentService.addPageContentChangedListener(this);
    }

    @Override
    public void pageContentChanged(String pageContent) {
        // The passed content is not used here. The restarted worker asks the controller for a
        // result built from pageContentService itself.
        SwingUtilities.invokeLater(() -> ContentAuditPanelController.restartWorker(controller, pageContentService));
    }

    @Override
    protected void unbind() {
        pageContentService.removePageContentChangedListener(this);
    }
}

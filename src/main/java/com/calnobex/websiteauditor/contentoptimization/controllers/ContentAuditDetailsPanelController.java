/*
 * Shows the details behind one content audit factor. refreshData maps the current result's factor
 * type to an HTML tag and starts a ContentAuditDetailsWorker built from this controller, the page
 * content service and that tag. Only the most recently started worker is held, and a new refresh
 * cancels the previous one first. The static getView and getLogger accessors give classes in the
 * same package, such as the worker, access to this controller's private view and logger.
 */
package com.calnobex.websiteauditor.contentoptimization.controllers;

import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.htmlparser.data.HTMLTag;
import com.calnobex.websiteauditor.contentoptimization.data.ContentAuditResult;
import com.calnobex.websiteauditor.contentoptimization.data.ContentAuditResultProvider;
import com.calnobex.websiteauditor.contentoptimization.data.PageContentService;
import com.calnobex.websiteauditor.contentoptimization.data.PageContentServiceProvider;
import com.calnobex.websiteauditor.contentoptimization.views.ContentAuditDetailsPanelView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ContentAuditDetailsPanelController extends PanelController {
    private static final Logger logger = LoggerFactory.getLogger(ContentAuditDetailsPanelController.class);
    private ContentAuditDetailsPanelView view;
    private ContentAuditDetailsWorker worker;

    protected LocalizedPanel createView() {
        this.view = new ContentAuditDetailsPanelView();
        return this.view;
    }

    protected void initController() throws Exception {
    }

    protected void refreshData() throws Exception {
        PageAuditFactorType pageAuditFactorType = this.getContentAuditResult().getPageAuditResultView().getPageAuditFactorType();
        PageContentService pageContentService = this.getPageContentService();
        // A factor type with no tag mapping cannot be shown here, so it throws
        // IllegalArgumentException carrying the factor's name. This check comes before the old
        // worker is cancelled, so that worker keeps running when it throws.
        HTMLTag tag = PageAuditFactorType.getHtmlTag(pageAuditFactorType);

        if(tag == null) {
            throw new IllegalArgumentException(pageAuditFactorType.name());
        }

        if(this.worker != null) {
            // cancel(true) interrupts the previous run if it is still in progress, before the
            // field is overwritten and its reference is lost.
            this.worker.cancel(true);
        }

        this.worker = new ContentAuditDetailsWorker(this, pageContentService, tag);
        this.worker.execute();
    }

    private PageContentService getPageContentService() {
        PageContentServiceProvider provider = (PageContentServiceProvider)this.getProvider(PageContentServiceProvider.class);

        assert provider != null;

        return provider.getPageContentService();
    }

    private ContentAuditResult getContentAuditResult() {
        ContentAuditResultProvider provider = (ContentAuditResultProvider)this.getProvider(ContentAuditResultProvider.class);

        assert provider != null;

        return provider.getContentAuditResult();
    }

    static ContentAuditDetailsPanelView getView(ContentAuditDetailsPanelController controller) {
        return controller.view;
    }

    static Logger getLogger() {
        return logger;
    }
}

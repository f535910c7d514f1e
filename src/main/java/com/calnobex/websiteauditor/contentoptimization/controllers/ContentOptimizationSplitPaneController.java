/*
 * The top-level horizontal split: the audit side on the left and the editing tabs on the right. It
 * provides a single PageContentService, made from the project's page on the first request and
 * shared by every controller below that asks for it, so an edit in one tab is visible to the
 * others. released drops the service, so a later request builds a new one from the page.
 */
package com.calnobex.websiteauditor.contentoptimization.controllers;

import com.calnobex.commons.mvc.controllers.SplitPaneController;
import com.calnobex.websiteauditor.contentoptimization.data.PageContentService;
import com.calnobex.websiteauditor.contentoptimization.data.PageContentServiceImpl;
import com.calnobex.websiteauditor.contentoptimization.data.PageContentServiceProvider;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.providers.WebsiteAuditorPageInfoProvider;

import javax.swing.JSplitPane;

public class ContentOptimizationSplitPaneController extends SplitPaneController<ContentOptimizationMasterSplitPaneController, ContentOptimizationSlaveTabController> implements
        PageContentServiceProvider {

    /**
     * Volatile so that a thread reading a non-null value also sees the fully built service.
     */
    private volatile PageContentService pageContentService;

    public ContentOptimizationSplitPaneController() {
        super(0.3, JSplitPane.HORIZONTAL_SPLIT, ContentOptimizationMasterSplitPaneController.class, ContentOptimizationSlaveTabController.class);
    }

    @Override
    protected void refreshData() {

    }

    @Override
    public PageContentService getPageContentService() {
        // Double-checked locking: the first check skips the lock once the service exists, and the
        // second stops two threads that both saw null from each building one.
        if (pageContentService == null) {
            synchronized (this) {
                if (pageContentService == null) {
                    WebsiteAuditorPage page = getWebsiteAuditorPage();

                    pageContentService = new PageContentServiceImpl(page);
                }
            }
        }

        return pageContentService;
    }

    private WebsiteAuditorPage getWebsiteAuditorPage() {
        WebsiteAuditorPageInfoProvider provider = (WebsiteAuditorPageInfoProvider) getProvider(WebsiteAuditorPageInfoProvider.class);

        assert provider != null;

        return provider.getWebsiteAuditorPage();
    }

    @Override
    protected void released() {
        // Edits held only in this service are lost; the next getPageContentService builds a new
        // one from the stored page.
        pageContentService = null;
    }
}

/*
 * A wizard progress panel that runs a PublishSitemapOperation and reports how it ended.
 * createRootOperation builds the operation from three providers: the pages selected in the sitemap
 * provider, the project's sitemap settings and the customer profile. When the operation ends,
 * cleanup writes the completion flag back into the sitemap provider, along with the result URL if
 * the run completed, so later wizard steps can read them.
 */
package com.calnobex.sitescan.modules.pagestab.sitemap.controller;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.concurrent.controllers.CompositeOperationPanelController;
import com.calnobex.commons.application.modules.concurrent.views.CompositeOperationPanelView;
import com.calnobex.commons.application.modules.report.props.data.providers.CustomerProfileProvider;
import com.calnobex.sitescan.data.providers.SitemapInfoProvider;
import com.calnobex.sitescan.modules.pagestab.sitemap.util.PublishSitemapOperation;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;

/** Builds the XML sitemap of the chosen pages and delivers it, showing the operation's progress. */
public class SitemapProgressPanelController extends CompositeOperationPanelController<PublishSitemapOperation> {

    @Override
    protected CompositeOperationPanelView createCompositeOperationPanelView() {
        return new CompositeOperationPanelView(this);
    }

    @Override
    protected void showStatus() {
    }

    @Override
    protected PublishSitemapOperation createRootOperation() throws Exception {
        // The cast assumes the open project is a WebsiteAuditorProject; any other project type
        // throws ClassCastException here.
        WebsiteAuditorProject project = (WebsiteAuditorProject) getProvider(ProjectInfoProvider.class).getProject();
        SitemapInfoProvider sitemapInfoProvider = getProvider(SitemapInfoProvider.class);
        CustomerProfileProvider customerProfileProvider = getProvider(CustomerProfileProvider.class);
        return new PublishSitemapOperation(sitemapInfoProvider.getSelectedPages(), project.getSitemapSettings(),
                customerProfileProvider.getCustomerProfile());
    }

    @Override
    protected boolean cleanup(PublishSitemapOperation operation, boolean success) {
        SitemapInfoProvider sitemapInfoProvider = getProvider(SitemapInfoProvider.class);
        // The operation's own complete flag decides the outcome stored, not the success argument.
        boolean uploadComplete = operation.isComplete();
        sitemapInfoProvider.setUploadComplete(uploadComplete);
        if (uploadComplete) {
            // The URL is stored only on completion, so an unfinished run never writes a URL into
            // the provider.
            sitemapInfoProvider.setUploadURL(operation.getUploadUrl());
        }
        // Returns true whatever the outcome.
        return true;
    }
}

/*
 * Builds the notify operation for the sitemap's upload address and afterwards records whether it
 * ended without failures. createRootOperation takes the connection settings, a page reader made
 * for non-search-engine requests and the application parameters. It reads the upload URL from
 * SitemapInfoProvider, stores a SitemapNotifyOperation and wraps it in an
 * ExecuteWithCommonOperation. cleanup reads that stored operation and writes the outcome back to
 * the same provider, so it depends on createRootOperation having run first.
 */
package com.calnobex.sitescan.controllers.sitemap;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.modules.concurrent.controllers.CompositeOperationPanelController;
import com.calnobex.commons.application.modules.concurrent.views.CompositeOperationPanelView;
import com.calnobex.commons.application.modules.io.proxy.util.ExecuteWithCommonOperation;
import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.pagereader.impl.PageReaderFactory;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.modules.concurrent.util.operations.OperationState;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.data.providers.SitemapInfoProvider;
import com.calnobex.sitescan.views.sitemap.SitemapNotifySearchEnginesPanelView;
import com.calnobex.websiteauditor.util.WebsiteAuditorApplicationParameters;

import java.net.MalformedURLException;

public class SitemapNotifySearchEnginesPanelController extends CompositeOperationPanelController<ExecuteWithCommonOperation> {

    /**
     * Set by createRootOperation and read by cleanup; it stays null until the root operation is
     * created.
     */
    private SitemapNotifyOperation notifyOperation;

    @Override
    protected CompositeOperationPanelView createCompositeOperationPanelView() {
        return new SitemapNotifySearchEnginesPanelView(this);
    }

    /**
     * Empty, so this controller adds no status display of its own.
     */
    @Override
    protected void showStatus() {
    }

    @Override
    protected ExecuteWithCommonOperation createRootOperation() throws Exception {
        ApplicationControllerImpl applicationController = (ApplicationControllerImpl) getApplicationController();
        IProxifiedConnectionSettings settings = applicationController.getConnectionSettings();
        // The page reader and the wrapper built below share the same connection settings.
        PageReader pageReader = PageReaderFactory.getInstance(settings).createPageReaderForNonSearchEngine();
        WebsiteAuditorApplicationParameters parameters = (WebsiteAuditorApplicationParameters) applicationController.getParameters();

        try {
            String uploadURL = this.<SitemapInfoProvider>getProvider(SitemapInfoProvider.class).getUploadURL();
            this.notifyOperation = new SitemapNotifyOperation(parameters, new UnicodeURL(uploadURL), pageReader);
        } catch (MalformedURLException e) {
            // a bad upload address is reported, as no operation can be made for it
            throw e;
        }

        return new ExecuteWithCommonOperation(settings, this.notifyOperation, this);
    }

    @Override
    protected boolean cleanup(ExecuteWithCommonOperation operation, boolean success) {
        // Marks notification complete only when no request failed and the state is not STARTING,
        // so zero failures while still STARTING gives false. The success argument is not
        // consulted, and true is always returned.
        this.<SitemapInfoProvider>getProvider(SitemapInfoProvider.class).setNotifyComplete(this.notifyOperation.getFailedCount() == 0
                && this.notifyOperation.getOperationState() != OperationState.STARTING);
        return true;
    }

    private static int refreshFlag;
    private static int collectFlag;

    public static int getRefreshFlag() {
        return refreshFlag;
    }

    public static int getCollectFlag() {
        return collectFlag;
    }
}

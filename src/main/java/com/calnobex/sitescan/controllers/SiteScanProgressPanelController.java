/*
 * Builds and runs a SiteScanOperation for the wizard's project, shows a running count of found
 * pages, and passes the results on to the completion step through SiteScanInfoProvider.
 * createRootOperation gathers the project, connection, search-engine and API settings, the factor
 * list, and the depth and index choice from the provider. The operation's onPagesCollected
 * callback stores the collect-pages operation in that provider. cleanup records the URL count and
 * the elapsed time once the run ends.
 */
package com.calnobex.sitescan.controllers;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.concurrent.controllers.CompositeOperationPanelController;
import com.calnobex.commons.application.modules.concurrent.views.CompositeOperationPanelView;
import com.calnobex.commons.application.modules.io.searchengine.data.SearchEngineSettings;
import com.calnobex.commons.application.modules.io.searchengine.data.providers.SearchEngineFactorListInfoProvider;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.modules.concurrent.data.DeterminateOperationInfo;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.sitescan.data.providers.SiteScanInfoProvider;
import com.calnobex.sitescan.util.operations.FakeSiteScanSpiderSettings;
import com.calnobex.sitescan.util.operations.SiteScanOperation;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.util.WebsiteAuditorApplicationParameters;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.ArrayList;
import java.util.List;

/** Runs the older crawl of the wizard's project (see {@link SiteScanOperation}) and shows how many pages it found. */
public class SiteScanProgressPanelController extends CompositeOperationPanelController<SiteScanOperation> {
    /**
     * The only extra status line. The view's instance initializer adds it, and showStatus
     * refreshes it.
     */
    private final LocalizedLabel foundUrlsLabel = new LocalizedLabel();

    @Override
    protected CompositeOperationPanelView createCompositeOperationPanelView() {
        return new CompositeOperationPanelView(this) {
            {
                addInfoLine(new LocalizedLabel(new WebsiteAuditorStringKey("Pages found")), foundUrlsLabel);
            }
        };
    }

    @Override
    protected void initController() {
    }

    @Override
    protected SiteScanOperation createRootOperation() {
        ApplicationControllerImpl appController = (ApplicationControllerImpl) getApplicationController();
        WebsiteAuditorApplicationParameters parameters = (WebsiteAuditorApplicationParameters) appController.getParameters();
        WebsiteAuditorProject project = (WebsiteAuditorProject) getNotNullProvider(ProjectInfoProvider.class).getProject();
        SiteScanInfoProvider info = getNotNullProvider(SiteScanInfoProvider.class);
        SearchEngineFactorListInfoProvider factors = getNotNullProvider(SearchEngineFactorListInfoProvider.class);
        // Copies the provider's factor list, so the operation holds its own list.
        List<SearchEngineFactorType<? extends Comparable>> factorTypes = new ArrayList<>(factors.getSearchEngineFactorTypeList());
        // The project's spider settings are wrapped with the chosen depth, and the index flag
        // comes from the limit step through the provider.
        return new SiteScanOperation(project, appController.getConnectionSettings(),
                new SearchEngineSettings(parameters.getSearchEngineHumanEmulationStrategy(), project), parameters.getMozApiSettings(),
                factorTypes, getSearchEngineManager(), -1, info.isLookSEsIndexes(),
                new FakeSiteScanSpiderSettings(project.getSpiderSettings(), info.getDepth())) {
            @Override
            protected void onPagesCollected(CollectPagesOperation collectPagesOperation) {
                // Stored for the completion step, which reads its sizes and executes it when the
                // user finishes.
                info.setCollectPagesOperation(collectPagesOperation);
            }
        };
    }

    @Override
    protected void showStatus() {
        SiteScanOperation operation = getRootOperation();
        // The root operation may not exist yet when the status is first shown, so the label is
        // left unchanged then.
        if (operation != null) {
            foundUrlsLabel.setText(String.valueOf(operation.getUrlCount()));
        }
    }

    @Override
    protected boolean cleanup(SiteScanOperation operation, boolean success) {
        SiteScanInfoProvider info = getNotNullProvider(SiteScanInfoProvider.class);
        // The count is saved whether the run succeeded or not, and success is returned unchanged.
        info.setUrlCount(operation.getUrlCount());
        DeterminateOperationInfo operationInfo = info.getDeterminateOperationInfo();
        // The time is saved only when the provider has timing info; the completion step reads it
        // from that same object.
        if (operationInfo != null) {
            operationInfo.setScanTime(operation.getOperationTime());
        }
        return success;
    }
}

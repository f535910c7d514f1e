/*
 * Runs the ranking-factor update for a project's pages as a composite operation and reports its
 * progress. createRootOperation() builds a file-backed page cache under the project domain's cache
 * folder and clones the connection settings around it. It then wraps an
 * UpdateRankingFactorsOperation, given the project, the selected pages and the factor types, in an
 * ExecuteWithCommonOperation. While that runs, showStatus() shows the analysed and remaining URL
 * counts. cleanup() copies the final URL count and the operation time into providers, which is
 * where the completion panel later reads them.
 */
package com.calnobex.sitescan.controllers.update;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.concurrent.controllers.CompositeOperationPanelController;
import com.calnobex.commons.application.modules.concurrent.views.CompositeOperationPanelView;
import com.calnobex.commons.application.modules.io.proxy.util.ExecuteWithCommonOperation;
import com.calnobex.commons.application.modules.io.searchengine.data.SearchEngineSettings;
import com.calnobex.commons.application.modules.io.searchengine.data.mozapi.MozApiKeysSettings;
import com.calnobex.commons.application.modules.io.searchengine.data.providers.SearchEngineFactorListInfoProvider;
import com.calnobex.commons.io.pagereader.cache.PagesCache;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.modules.concurrent.data.DeterminateOperationInfo;
import com.calnobex.commons.modules.concurrent.data.providers.DeterminateOperationInfoProvider;
import com.calnobex.commons.io.proxifier.ConnectionSettings;
import com.calnobex.commons.mvc.util.ApplicationIOUtils;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.data.providers.SiteScanPageSettingsInfoProvider;
import com.calnobex.sitescan.data.providers.UpdateSiteScanRankingFactorsProvider;
import com.calnobex.sitescan.util.operations.UpdateRankingFactorsOperation;
import com.calnobex.sitescan.views.UpdateSiteScanPagesOperationPanelView;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.util.WebsiteAuditorApplicationParameters;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.io.IOException;

public class UpdateSiteScanPagesOperationPanelController extends CompositeOperationPanelController<ExecuteWithCommonOperation> {
    /**
     * Set by createCompositeOperationPanelView(); showStatus() writes to it, so the view must
     * exist before status updates start.
     */
    private UpdateSiteScanPagesOperationPanelView view;

    @Override
    protected CompositeOperationPanelView createCompositeOperationPanelView() {
        return view = new UpdateSiteScanPagesOperationPanelView(this);
    }

    @Override
    protected ExecuteWithCommonOperation createRootOperation() throws IOException {
        // Snapshot of the shared dialog flag; it decides below whether the shared counter is
        // incremented.
        boolean ret = UpdateSiteScanSelectedRowsWizardDialogController.enabled;

        ProjectInfoProvider projectProvider = (ProjectInfoProvider) getProvider(ProjectInfoProvider.class);
        WebsiteAuditorProject project = (WebsiteAuditorProject) projectProvider.getProject();

        ApplicationControllerImpl appController = (ApplicationControllerImpl) getApplicationController();
        WebsiteAuditorApplicationParameters parameters = (WebsiteAuditorApplicationParameters) appController.getParameters();

        UnicodeURL domain = project.getDomain();

        // The cache folder depends on the application constants and the project domain; the
        // completion panel deletes this same folder afterwards.
        PagesCache.FilePagesStorage cache = new PagesCache
                .FilePagesCache(ApplicationIOUtils.getCacheFolder(appController.getApplicationConstants(), domain));

        // Redirect responses are not stored in this cache.
        cache.setIgnoreStoreRedirects(true);

        // The copy of the connection settings uses the new page cache, so the application's own
        // settings object is not given this provider here.
        IProxifiedConnectionSettings settings = ConnectionSettings.cloneWithNewCacheProvider(appController.getConnectionSettings(), new PagesCache(cache));
        MozApiKeysSettings mozApiKeys = parameters.getMozApiSettings();
        SiteScanPageSettingsInfoProvider pageSettingsInfoProvider = (SiteScanPageSettingsInfoProvider) getProvider(SiteScanPageSettingsInfoProvider.class);

        SearchEngineFactorListInfoProvider factorProvider = (SearchEngineFactorListInfoProvider) getProvider(SearchEngineFactorListInfoProvider.class);

        // The human-emulation strategy from the parameters is combined with the project to set up
        // search engine requests.
        SearchEngineSettings searchEngineSettings = new SearchEngineSettings(parameters.getSearchEngineHumanEmulationStrategy(), project);
        // The pages come from the page settings provider and the factor types from the factor list
        // provider, so both must be filled by earlier wizard steps.
        UpdateRankingFactorsOperation operation = new UpdateRankingFactorsOperation(
                project,
                searchEngineSettings,
                mozApiKeys,
                pageSettingsInfoProvider.getWebsiteAuditorPages(),
                factorProvider.getSearchEngineFactorTypeList(),
                settings,
                getSearchEngineManager());

        // The same cache-backed settings are passed to the wrapper and to the inner operation, so
        // both share the cache.
        ExecuteWithCommonOperation c = new ExecuteWithCommonOperation(
                settings,
                operation,
                this);
        // The counter goes up only when the flag was set at the start of this method; the
        // completion panel checks it.
        if (ret) {
            int counter = WebsiteAuditorStringKey.counter;
            counter++;
            WebsiteAuditorStringKey.counter = counter;
        }

        return c;

    }

    protected boolean cleanup(ExecuteWithCommonOperation o, boolean succesful) {
        // The cast relies on createRootOperation() having wrapped an
        // UpdateRankingFactorsOperation.
        UpdateRankingFactorsOperation op = (UpdateRankingFactorsOperation) o.getMainOperation();

        UpdateSiteScanRankingFactorsProvider factorsProvider = (UpdateSiteScanRankingFactorsProvider) getProvider(UpdateSiteScanRankingFactorsProvider.class);
        // This count is what the completion panel shows as the total of analysed pages.
        factorsProvider.setAnalysedUrlCount(op.getAnalysedUrlCount());

        findDeterminateOperationInfo().setScanTime(op.getOperationTime());
        // Returns true whatever the value of succesful.
        return true;
    }

    /**
     * Looks up the operation info through DeterminateOperationInfoProvider so cleanup() can store
     * the scan time.
     */
    private DeterminateOperationInfo findDeterminateOperationInfo() {
        DeterminateOperationInfoProvider provider =
                (DeterminateOperationInfoProvider) getProvider(DeterminateOperationInfoProvider.class);
        return provider.getDeterminateOperationInfo();
    }

    protected void showStatus() {
        ExecuteWithCommonOperation o = (ExecuteWithCommonOperation) getRootOperation();
        // The root operation may not exist yet, in which case the labels are left as they are.
        if(o != null) {
            UpdateRankingFactorsOperation op = (UpdateRankingFactorsOperation) o.getMainOperation();

            // Both counts are read from the live operation each time status is shown, so the
            // labels follow its progress.
            view.getAnalysedUrlsLabel().setText(String.valueOf(op.getAnalysedUrlCount()));
            view.getRemainingUrlsLabel().setText(String.valueOf(op.getRemainingUrlCount()));
        }
    }
}

/*
 * Builds and finishes the operation that downloads the project site's robots.txt.
 * createRootOperation wraps a FetchRobotsTxtOperation inside a CheckURLValidation. For a non-local
 * URL it adds an ExecuteWithCommonOperation layer around that, using the application's connection
 * settings. The fetch callback stores the text in RobotsTxtContentProvider. cleanup then writes
 * the elapsed time and a success marker into the DeterminateOperationInfo that the completion
 * panel reads.
 */
package com.calnobex.sitescan.controllers.robots;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.concurrent.controllers.CompositeOperationPanelController;
import com.calnobex.commons.application.modules.concurrent.views.CompositeOperationPanelView;
import com.calnobex.commons.application.modules.io.proxy.util.ExecuteWithCommonOperation;
import com.calnobex.commons.application.tasks.CheckURLValidation;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.modules.concurrent.data.DeterminateOperationInfo;
import com.calnobex.commons.modules.concurrent.data.providers.DeterminateOperationInfoProvider;
import com.calnobex.commons.modules.concurrent.util.operations.Operation;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.FetchRobotsTxtOperation;
import com.calnobex.sitescan.data.providers.RobotsTxtContentProvider;
import com.calnobex.sitescan.views.robots.FetchRobotstxtCompositeOperationPanelView;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;

public class FetchRobotstxtProgressPanelController extends CompositeOperationPanelController<Operation> {

    protected CompositeOperationPanelView createCompositeOperationPanelView() {
        return new FetchRobotstxtCompositeOperationPanelView(this);
    }

    protected void showStatus() {
    }

    protected Operation createRootOperation() throws Exception {
        // getNotNullProvider is used here, unlike the lookup in the callback below.
        ProjectInfoProvider provider = (ProjectInfoProvider)this.getNotNullProvider(ProjectInfoProvider.class);
        WebsiteAuditorProject project = (WebsiteAuditorProject)provider.getProject();
        UnicodeURL projectUrl = project.getProjectUrl();
        IProxifiedConnectionSettings connectionSettings = ((ApplicationControllerImpl)this.getApplicationController()).getConnectionSettings();
        // The anonymous subclass routes the fetched text to the provider instead of returning it.
        // The provider is looked up when the callback fires, through the outer instance.
        FetchRobotsTxtOperation operation = new FetchRobotsTxtOperation(projectUrl, connectionSettings) {
            @Override
            protected void onContentFetched(String content) {
                RobotsTxtContentProvider provider = (RobotsTxtContentProvider) FetchRobotstxtProgressPanelController.this.getProvider(RobotsTxtContentProvider.class);
                assert provider != null;

                provider.setRobotsTxtContent(content);
            }
        };
        // The validation receives the fetch operation, so the URL check and the download run as
        // one unit.
        CheckURLValidation validation = new CheckURLValidation(this, connectionSettings, projectUrl, operation);

        try {
            // A local project URL skips the ExecuteWithCommonOperation layer, and the validation
            // becomes the root operation directly.
            if (projectUrl.isLocal()) {
                return validation;
            }
        } catch (Exception exception) {
            // An exception from isLocal is rethrown through asException.
            throw asException(exception);
        }
        return new ExecuteWithCommonOperation(connectionSettings, validation, this);
    }

    /**
     * Runs after the operation on both success and failure, so the completion panel always gets a
     * scan time.
     */
    protected boolean cleanup(Operation operation, boolean success) {
        DeterminateOperationInfoProvider operationInfoProvider = (DeterminateOperationInfoProvider)this.getNotNullProvider(DeterminateOperationInfoProvider.class);
        DeterminateOperationInfo operationInfo = operationInfoProvider.getDeterminateOperationInfo();
        operationInfo.setScanTime(operation.getOperationTime());
        // Success stores 1 and failure stores -1; the completion panel checks for a value above
        // zero.
        if (success)
            operationInfo.setCheckedTasks(1);
        else
            operationInfo.setCheckedTasks(-1);

        // Returns true whether or not the fetch succeeded.
        return true;
    }
    /**
     * Returns the given exception unchanged, so the catch above rethrows the original exception.
     */
    private static Exception asException(Exception exception) {
        return exception;
    }
}

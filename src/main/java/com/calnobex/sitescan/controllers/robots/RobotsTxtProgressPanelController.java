/*
 * Runs the publishing of the project's robots.txt. createRootOperation builds a
 * PublishRobotsTxtOperation from three inputs: the robots.txt text saved on the project, the
 * project's robots transport settings, and the customer profile. cleanup then records in
 * RobotsTxtPublishProvider whether the upload completed and, only if it did, the URL it was sent
 * to.
 */
package com.calnobex.sitescan.controllers.robots;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.concurrent.controllers.CompositeOperationPanelController;
import com.calnobex.commons.application.modules.concurrent.views.CompositeOperationPanelView;
import com.calnobex.commons.application.modules.report.props.data.TransportSettings;
import com.calnobex.commons.application.modules.report.props.data.providers.CustomerProfileProvider;
import com.calnobex.commons.model.profiles.Profile;
import com.calnobex.sitescan.data.providers.RobotsTxtPublishProvider;
import com.calnobex.sitescan.util.operations.PublishRobotsTxtOperation;
import com.calnobex.sitescan.views.robots.RobotsTxtPublishCompositeOperationPanelView;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;

public class RobotsTxtProgressPanelController extends CompositeOperationPanelController<PublishRobotsTxtOperation> {

    protected CompositeOperationPanelView createCompositeOperationPanelView() {
        return new RobotsTxtPublishCompositeOperationPanelView(this);
    }

    protected void showStatus() {
    }

    @Override
    protected PublishRobotsTxtOperation createRootOperation() throws Exception {
        ProjectInfoProvider projectInfoProvider = (ProjectInfoProvider)this.getProvider(ProjectInfoProvider.class);
        WebsiteAuditorProject project = (WebsiteAuditorProject)projectInfoProvider.getProject();

        // Reads the text saved on the project, which is what collectData in the fetch wizard
        // writes.
        String robotsTxtContent = project.getRobotsTxtContent();
        TransportSettings settings = project.getRobotsTransportSettings();

        // Unlike the fetch controller, this uses getProvider rather than getNotNullProvider for
        // each lookup.
        CustomerProfileProvider customerProfileProvider = (CustomerProfileProvider)this.getProvider(CustomerProfileProvider.class);
        Profile profile = customerProfileProvider.getCustomerProfile();

        return new PublishRobotsTxtOperation(robotsTxtContent, settings, profile);
    }

    @Override
    protected boolean cleanup(PublishRobotsTxtOperation operation, boolean success) {
        RobotsTxtPublishProvider robotsTxtPublishProvider = (RobotsTxtPublishProvider)this.getProvider(RobotsTxtPublishProvider.class);
        // Completion comes from the operation's own isComplete, not from the success argument.
        boolean uploadComplete = operation.isComplete();
        robotsTxtPublishProvider.setUploadComplete(uploadComplete);
        // The upload URL is stored only after a completed upload; this method does not touch it
        // otherwise.
        if (uploadComplete) {
            robotsTxtPublishProvider.setUploadURL(operation.getUploadUrl());
        }

        // Returns true whether or not the upload completed.
        return true;
    }
}

/*
 * Runs the robots.txt publish wizard, starting at the delivery-type step, and acts as the provider
 * its steps look up for shared state. The upload URL and completion flag are held here so later
 * steps can read what the upload step wrote. The customer profile and FTP settings are read from
 * the project on each call. After the FTP host step, the wizard goes on to the progress step.
 */
package com.calnobex.sitescan.controllers.robots;

import com.calnobex.commons.application.controllers.ApplicationWizardDialogController;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.io.ftp.controllers.FTPHostAuthWizardPanelController;
import com.calnobex.commons.application.modules.io.ftp.data.FtpSettings;
import com.calnobex.commons.application.modules.io.ftp.providers.FtpSettingsInfoProvider;
import com.calnobex.commons.application.modules.report.props.data.providers.CustomerProfileProvider;
import com.calnobex.commons.model.profiles.Profile;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.sitescan.data.providers.RobotsTxtPublishProvider;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

/**
 * Publishes the project's robots.txt: choose the delivery (a folder on this computer or an FTP server),
 * its settings, then save or upload the file and show where it went.
 */
public class RobotstxtPublishWizardDialogController extends ApplicationWizardDialogController
        implements RobotsTxtPublishProvider, CustomerProfileProvider, FtpSettingsInfoProvider, FTPHostAuthWizardPanelController.NextStepProvider {

    /**
     * Null until a step sets it.
     */
    private String uploadURL;
    private boolean uploadComplete;

    public RobotstxtPublishWizardDialogController() {
        super(RobotstxtChooseDeliveryTypeWizardPanelController.class, new WebsiteAuditorStringKey("Publish robots.txt"));
    }

    private WebsiteAuditorProject getProject() {
        return (WebsiteAuditorProject) getNotNullProvider(ProjectInfoProvider.class).getProject();
    }

    @Override
    public String getUploadURL() {
        return uploadURL;
    }

    @Override
    public void setUploadURL(String uploadURL) {
        this.uploadURL = uploadURL;
    }

    @Override
    public boolean isUploadComplete() {
        return uploadComplete;
    }

    @Override
    public void setUploadComplete(boolean uploadComplete) {
        this.uploadComplete = uploadComplete;
    }

    /** @return the profile of the site the file is published for */
    @Override
    public Profile getCustomerProfile() {
        // A new profile on each call, carrying only the project's URL as its website.
        Profile profile = new Profile();
        profile.setWebsite(getProject().getProjectUrl());
        return profile;
    }

    @Override
    public FtpSettings getFtpSettings() {
        // Taken from the robots.txt transport settings, the same settings whose type picks the
        // delivery card.
        return getProject().getRobotsTransportSettings().getFtpReportTransportSettings().getFtpSettings();
    }

    @Override
    public Class<? extends WizardPanelController> getStepAfterFtpSettings() {
        // Sends the shared FTP host step on to the progress step.
        return RobotsTxtProgressWizardPanelController.class;
    }
}

/*
 * Drives the XML sitemap wizard dialog, starting on the page-selection step. It keeps the state
 * its steps share: the full page list, the selected pages, the upload URL, and whether upload and
 * search-engine notification have finished. Steps read and write that state through the
 * SitemapInfoProvider methods. The FTP and customer profile answers are derived from the current
 * project's sitemap settings each time they are asked for. After the FTP host authentication step
 * the wizard moves on to choosing the file name.
 */
package com.calnobex.sitescan.modules.pagestab.sitemap.controller;

import com.calnobex.commons.application.controllers.ApplicationWizardDialogController;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.io.ftp.controllers.FTPHostAuthWizardPanelController;
import com.calnobex.commons.application.modules.io.ftp.data.FtpSettings;
import com.calnobex.commons.application.modules.io.ftp.providers.FtpSettingsInfoProvider;
import com.calnobex.commons.application.modules.report.props.data.providers.CustomerProfileProvider;
import com.calnobex.commons.model.profiles.Profile;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.sitescan.data.providers.SitemapInfoProvider;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.ArrayList;
import java.util.List;

/**
 * The XML sitemap wizard: choose the pages and their sitemap values, deliver the sitemap (disk or
 * FTP), then notify the search engines. Its steps share the pages and results through
 * {@link SitemapInfoProvider}.
 */
public class CreateSitemapWizardDialogController extends ApplicationWizardDialogController
        implements SitemapInfoProvider, CustomerProfileProvider, FtpSettingsInfoProvider, FTPHostAuthWizardPanelController.NextStepProvider {
    /**
     * Not cleared by refreshData, so a page list supplied before the wizard refreshes survives
     * into its steps.
     */
    private List<WebsiteAuditorPage> websiteAuditorPages = new ArrayList<>();
    private List<WebsiteAuditorPage> selectedPages = new ArrayList<>();
    private String uploadURL;
    private boolean uploadComplete;
    private boolean notifyComplete;

    public CreateSitemapWizardDialogController() {
        super(CreateSitemapSelectPagesWizardPanelController.class, new WebsiteAuditorStringKey(""));
    }

    @Override
    protected void refreshData() throws Exception {
        // Assigns a fresh list rather than clearing the old one, so a list handed in earlier
        // through setSelectedPages is left untouched.
        selectedPages = new ArrayList<>();
        // Resetting these means every run of the wizard starts with no upload target and with
        // neither upload nor notification marked done.
        uploadURL = null;
        uploadComplete = false;
        notifyComplete = false;
    }

    @Override
    protected void viewCreated(LocalizedDialog view) {
        view.setGoldenHeight(600, 0);
    }

    @Override
    public List<WebsiteAuditorPage> getWebsiteAuditorPages() {
        return websiteAuditorPages;
    }

    @Override
    public void setWebsiteAuditorPages(List<WebsiteAuditorPage> pages) {
        this.websiteAuditorPages = pages;
    }

    @Override
    public List<WebsiteAuditorPage> getSelectedPages() {
        return selectedPages;
    }

    @Override
    public void setSelectedPages(List<WebsiteAuditorPage> pages) {
        this.selectedPages = pages;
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

    @Override
    public boolean isNotifyComplete() {
        return notifyComplete;
    }

    @Override
    public void setNotifyComplete(boolean notifyComplete) {
        this.notifyComplete = notifyComplete;
    }

    private WebsiteAuditorProject getProject() {
        // Each call looks the project up again through the provider instead of caching it, so
        // answers follow the current project.
        return (WebsiteAuditorProject) getNotNullProvider(ProjectInfoProvider.class).getProject();
    }

    /** @return the profile of the site the sitemap is made for */
    @Override
    public Profile getCustomerProfile() {
        // A new profile is built on each call, carrying only the project URL as its website.
        Profile profile = new Profile();
        profile.setWebsite(getProject().getProjectUrl());
        return profile;
    }

    @Override
    public FtpSettings getFtpSettings() {
        // Returns the FTP settings held in the project's sitemap transport settings, so the FTP
        // steps use the sitemap's own delivery configuration.
        return getProject().getSitemapSettings().getTransportSettings().getFtpReportTransportSettings().getFtpSettings();
    }

    @Override
    public Class<? extends WizardPanelController> getStepAfterFtpSettings() {
        return SitemapChooseFileNameWizardPanelController.class;
    }
}

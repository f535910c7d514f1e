/*
 * Card container that shows one of two settings cards according to the transport type stored in
 * the project's sitemap settings: save-to-disk settings or FTP publish settings. refreshData gets
 * the current project from ProjectInfoProvider, follows it to the sitemap transport settings, and
 * switches the visible card to match. The view gets a white background, and initController does
 * nothing.
 */
package com.calnobex.sitescan.modules.pagestab.sitemap.controller;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.report.props.data.ReportTransportType;
import com.calnobex.commons.application.modules.report.props.data.TransportSettings;
import com.calnobex.commons.application.modules.report.publish.controllers.ftp.PublishFTPSettingsPanelController;
import com.calnobex.commons.mvc.controllers.CardController;
import com.calnobex.commons.mvc.views.CardView;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;

import java.awt.Color;

public class SitemapDeliveryOptionsCardController extends CardController {

    @Override
    protected void initController() {
    }

    @Override
    protected CardView createView() {
        CardView cardView = super.createView();
        cardView.setBackground(Color.WHITE);
        return cardView;
    }

    @Override
    protected void refreshData() {
        // The cast expects the provider's project to be a WebsiteAuditorProject; any other project
        // type fails here with a ClassCastException.
        WebsiteAuditorProject project = (WebsiteAuditorProject) getProvider(ProjectInfoProvider.class).getProject();

        TransportSettings transportSettings = project.getSitemapSettings().getTransportSettings();

        ReportTransportType reportTransportType = transportSettings.getReportTransportType();
        // The enum is compared by identity, and only these two transport types are handled.
        if (reportTransportType == ReportTransportType.SAVE_TRANSPORT_TYPE) {
            showCard(SitemapSaveSettingsWizardPanelController.class);
        } else if (reportTransportType == ReportTransportType.FTP_TRANSPORT_TYPE) {
            showCard(PublishFTPSettingsPanelController.class);
        } else {
            // Any other transport type, including null, throws here rather than leaving the
            // previously shown card in place.
            throw new IllegalStateException();
        }
    }


}

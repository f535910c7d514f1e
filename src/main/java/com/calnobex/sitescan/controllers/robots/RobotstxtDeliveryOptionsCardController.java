package com.calnobex.sitescan.controllers.robots;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.report.props.data.ReportTransportType;
import com.calnobex.commons.application.modules.report.publish.controllers.ftp.PublishFTPSettingsPanelController;
import com.calnobex.commons.mvc.controllers.CardController;
import com.calnobex.commons.mvc.views.CardView;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;

import java.awt.Color;

/**
 * The card of the robots.txt delivery settings that matches the delivery type chosen: the folder to save
 * robots.txt to, or the FTP server to upload it to.
 */
public class RobotstxtDeliveryOptionsCardController extends CardController {

    @Override
    protected CardView createView() {
        CardView cardView = super.createView();
        cardView.setBackground(Color.WHITE);
        return cardView;
    }

    @Override
    protected void refreshData() {
        WebsiteAuditorProject project = (WebsiteAuditorProject) getNotNullProvider(ProjectInfoProvider.class).getProject();
        ReportTransportType type = project.getRobotsTransportSettings().getReportTransportType();
        if (type == ReportTransportType.SAVE_TRANSPORT_TYPE) {
            showCard(RobotstxtSaveSettingsWizardPanelController.class);
        } else {
            showCard(PublishFTPSettingsPanelController.class);
        }
    }
}

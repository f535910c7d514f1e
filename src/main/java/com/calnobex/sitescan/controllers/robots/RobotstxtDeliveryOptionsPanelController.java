/*
 * Lets the user choose how robots.txt output is delivered and edit that transport's options. A
 * combo box of transport types writes the chosen type into the project's robots transport
 * settings. It then invalidates the child card controller, whose container sits in the view's
 * center panel. refreshData loads those settings and shows their type in the combo box, and
 * collectData passes acceptance on to whichever card is active. FTP settings are served from the
 * same robots transport settings.
 */
package com.calnobex.sitescan.controllers.robots;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.io.ftp.data.FtpSettings;
import com.calnobex.commons.application.modules.io.ftp.providers.FtpSettingsInfoProvider;
import com.calnobex.commons.application.modules.report.props.data.ReportTransportType;
import com.calnobex.commons.application.modules.report.props.data.TransportSettings;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.sitescan.modules.pagestab.sitemap.view.SitemapDeliveryOptionsPanelView;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.event.ActionEvent;

public class RobotstxtDeliveryOptionsPanelController extends PanelController implements FtpSettingsInfoProvider {
    private SitemapDeliveryOptionsPanelView deliveryOptionsView;
    private RobotstxtDeliveryOptionsCardController cardController;
    /**
     * Set by refreshData and written by the combo box listener, so refreshData must run before the
     * user changes the selection.
     */
    private TransportSettings transportSettings;

    protected LocalizedPanel createView() {
        deliveryOptionsView = new SitemapDeliveryOptionsPanelView();
        deliveryOptionsView.getReportTransportTypeComboBox().addActionListener(new ErrorProofActionListener() {
            @Override
            public void actionPerformedProofed(ActionEvent event) {
                transportSettings.setReportTransportType((ReportTransportType) deliveryOptionsView.getReportTransportTypeComboBox().getSelectedItem());
                // Invalidating the card controller after the type is stored lets it rebuild for
                // the newly chosen transport.
                cardController.invalidateData();
            }
        });
        return deliveryOptionsView;
    }

    protected void initController() {
        // The lambda adds the child's container to the view's center panel, so deliveryOptionsView
        // must exist by the time the container is supplied.
        cardController = (RobotstxtDeliveryOptionsCardController) addChildContainerHandler(RobotstxtDeliveryOptionsCardController.class,
                container -> deliveryOptionsView.getCenterPanel().add(container));
    }

    protected void refreshData() throws Exception {
        transportSettings = ((WebsiteAuditorProject) getNotNullProvider(ProjectInfoProvider.class).getProject())
                .getRobotsTransportSettings();

        // transportSettings is assigned before the selection is set, so if this triggers the
        // listener, the type is written into the current project's settings.
        deliveryOptionsView.getReportTransportTypeComboBox().setSelectedItem(transportSettings.getReportTransportType());
    }

    @Override
    public FtpSettings getFtpSettings() {
        // Reads through the project on every call instead of the transportSettings field, so it
        // does not depend on refreshData having run.
        return ((WebsiteAuditorProject) getNotNullProvider(ProjectInfoProvider.class).getProject())
                .getRobotsTransportSettings()
                .getFtpReportTransportSettings()
                .getFtpSettings();
    }

    public StringKey getFTPStringKey() {
        return new WebsiteAuditorStringKey("");
    }

    /** The transport's settings are on the card shown: its input is checked and taken with the panel's. */
    @Override
    protected void collectData() throws Exception {
        if (cardController.getActiveController() instanceof PanelController) {
            ((PanelController) cardController.getActiveController()).acceptInput();
        }
    }
}

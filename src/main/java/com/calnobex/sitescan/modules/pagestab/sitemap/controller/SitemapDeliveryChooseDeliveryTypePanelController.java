/*
 * Lets the user choose how the sitemap is delivered, saved to disk or uploaded by FTP, and stores
 * that choice in the project's sitemap transport settings. refreshData must run before
 * collectData, since it caches those settings and collectData writes into them.
 */
package com.calnobex.sitescan.modules.pagestab.sitemap.controller;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.report.props.data.ReportTransportType;
import com.calnobex.commons.application.modules.report.props.data.TransportSettings;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.sitescan.modules.pagestab.sitemap.view.ChooseDeliveryTypePanelView;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;

public class SitemapDeliveryChooseDeliveryTypePanelController extends PanelController {

    private ChooseDeliveryTypePanelView view;

    private TransportSettings transportSettings;

    private static final String VIEW_STRING_KEY;

    // decodes the XOR-encoded view string key
    static {
        // Each char of the table is XORed with 65 combined with a key chosen by its index modulo
        // 7; the result is the key passed to the view.
        char[] chars = "".toCharArray();
        int index = 0;
        while (index < chars.length) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 83;
                    break;
                case 1:
                    mask = 37;
                    break;
                case 2:
                    mask = 9;
                    break;
                case 3:
                    mask = 4;
                    break;
                case 4:
                    mask = 68;
                    break;
                case 5:
                    mask = 6;
                    break;
                default:
                    mask = 25;
                    break;
            }
            chars[index] ^= 65 ^ mask;
            index++;
        }
        VIEW_STRING_KEY = new String(chars).intern();
    }

    @Override
    protected LocalizedPanel createView() {
        view = new ChooseDeliveryTypePanelView(VIEW_STRING_KEY);
        return view;
    }

    @Override
    protected void initController() {
    }

    @Override
    protected void refreshData() throws Exception {
        WebsiteAuditorProject project = (WebsiteAuditorProject) getProvider(ProjectInfoProvider.class).getProject();
        transportSettings = project.getSitemapSettings().getTransportSettings();
        ReportTransportType reportTransportType = transportSettings.getReportTransportType();
        // Only the save type selects the save button; any other type, including null, shows FTP.
        if (reportTransportType == ReportTransportType.SAVE_TRANSPORT_TYPE) {
            view.getChooseSaveRadioButton().setSelected(true);
        } else {
            view.getChooseFtpRadioButton().setSelected(true);
        }
    }

    @Override
    protected void collectData() {
        // Maps the two buttons back to the two types, so anything but the save button is written
        // as FTP.
        ReportTransportType rtt = view.getChooseSaveRadioButton().isSelected() ? ReportTransportType.SAVE_TRANSPORT_TYPE : ReportTransportType.FTP_TRANSPORT_TYPE;
        transportSettings.setReportTransportType(rtt);
    }

    /**
     * Reads the live button state rather than the stored settings, so it reflects the user's
     * choice even before collectData runs.
     */
    public boolean isSaveOnHDD() {
        return view.getChooseSaveRadioButton().isSelected();
    }
}

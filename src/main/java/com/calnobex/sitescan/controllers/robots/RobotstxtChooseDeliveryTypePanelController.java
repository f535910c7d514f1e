/*
 * Lets the user choose whether robots.txt is saved locally or uploaded by FTP. refreshData loads
 * the project's robots TransportSettings and selects the matching radio button. collectData writes
 * the selection back into that same settings object. collectData therefore depends on a prior
 * refreshData, or transportSettings is still null. isSaveOnHDD exposes the current choice to the
 * wizard that routes the next page.
 */
package com.calnobex.sitescan.controllers.robots;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.report.props.data.ReportTransportType;
import com.calnobex.commons.application.modules.report.props.data.TransportSettings;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.sitescan.modules.pagestab.sitemap.view.ChooseDeliveryTypePanelView;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;

public class RobotstxtChooseDeliveryTypePanelController extends PanelController {

    private static final String viewKey;

    private ChooseDeliveryTypePanelView deliveryTypeView;
    /**
     * Kept from refreshData so that collectData updates the project's own settings object rather
     * than a copy fetched later.
     */
    private TransportSettings transportSettings;

    @Override
    protected LocalizedPanel createView() {
        deliveryTypeView = new ChooseDeliveryTypePanelView(viewKey);
        return deliveryTypeView;
    }

    @Override
    protected void initController() {
    }

    @Override
    protected void refreshData() throws Exception {
        WebsiteAuditorProject project = (WebsiteAuditorProject) getProvider(ProjectInfoProvider.class).getProject();
        this.transportSettings = project.getRobotsTransportSettings();
        // Any type other than SAVE_TRANSPORT_TYPE selects the FTP button.
        if(transportSettings.getReportTransportType() == ReportTransportType.SAVE_TRANSPORT_TYPE) {
            deliveryTypeView.getChooseSaveRadioButton().setSelected(true);
        } else {
            deliveryTypeView.getChooseFtpRadioButton().setSelected(true);
        }
    }

    @Override
    protected void collectData() {
        // Only two outcomes exist: anything not marked save is stored as FTP_TRANSPORT_TYPE.
        ReportTransportType transportType = deliveryTypeView.getChooseSaveRadioButton().isSelected() ?
                ReportTransportType.SAVE_TRANSPORT_TYPE : ReportTransportType.FTP_TRANSPORT_TYPE;
        this.transportSettings.setReportTransportType(transportType);
    }

    /**
     * Reads the live radio button, so it reflects the current choice even before collectData runs.
     */
    public boolean isSaveOnHDD() {
        return deliveryTypeView.getChooseSaveRadioButton().isSelected();
    }

    static {
        // Same per-character XOR scheme as the header keys, with a seven-step mask and 'S'; the
        // result keys the view.
        char ac[] = "".toCharArray();
        int i = ac.length;
        int j = 0;
        // decodes the view key
        while (j < i) {
            char c;
            switch (j % 7) {
            case 0: // '\0'
                c = 'w';
                break;

            case 1: // '\001'
                c = '8';
                break;

            case 2: // '\002'
                c = '\007';
                break;

            case 3: // '\003'
                c = '6';
                break;

            case 4: // '\004'
                c = 'G';
                break;

            case 5: // '\005'
                c = '<';
                break;

            default:
                c = '{';
                break;
            }
            ac[j] = (char) (ac[j] ^ c ^ 'S');
            j++;
        }

       viewKey = (new String(ac)).intern();
    }
}

/*
 * Shows the sitemap delivery options. A combo box picks the transport type, and a child card
 * controller, placed in the centre panel, shows the settings for that type. Choosing a type writes
 * it to the project's sitemap transport settings at once and invalidates the card so it reloads.
 * On collect, the active card's input is accepted. It also provides the project's FTP settings and
 * an FTP string key.
 */
package com.calnobex.sitescan.modules.pagestab.sitemap.controller;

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

public class SitemapDeliveryOptionsPanelController extends PanelController implements FtpSettingsInfoProvider {

    private SitemapDeliveryOptionsPanelView view;
    private SitemapDeliveryOptionsCardController cardController;

    private static final String FTP_STRING_KEY;

    // decodes the XOR-encoded FTP string key
    static {
        // Each char is XORed with 59 combined with a key picked by its index modulo 7, giving the
        // key that getFTPStringKey wraps.
        char[] chars = "".toCharArray();
        int index = 0;
        while (index < chars.length) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 1;
                    break;
                case 1:
                    mask = 123;
                    break;
                case 2:
                    mask = 48;
                    break;
                case 3:
                    mask = 25;
                    break;
                case 4:
                    mask = 3;
                    break;
                case 5:
                    mask = 83;
                    break;
                default:
                    mask = 43;
                    break;
            }
            chars[index] ^= 59 ^ mask;
            index++;
        }
        FTP_STRING_KEY = new String(chars).intern();
    }

    @Override
    protected LocalizedPanel createView() {
        view = new SitemapDeliveryOptionsPanelView();

        view.getReportTransportTypeComboBox().addActionListener(new ErrorProofActionListener() {
            public void actionPerformedProofed(ActionEvent actionEvent) {
                // Written immediately rather than in collectData, so the card controller sees the
                // new type when invalidateData makes it reload.
                getTransportSettings().setReportTransportType((ReportTransportType) view.getReportTransportTypeComboBox().getSelectedItem());
                cardController.invalidateData();
            }
        });

        return view;
    }

    @Override
    protected void initController() {
        // The card controller's container is put into the view's centre panel; the field is later
        // used by the combo listener and by collectData.
        cardController = addChildContainerHandler(SitemapDeliveryOptionsCardController.class, container -> view.getCenterPanel().add(container));
    }

    @Override
    protected void refreshData() throws Exception {
        TransportSettings ts = getTransportSettings();
        // Selects the stored type in the combo box so the view starts from the project's current
        // setting.
        view.getReportTransportTypeComboBox().setSelectedItem(ts.getReportTransportType());
    }

    @Override
    public FtpSettings getFtpSettings() {
        return getTransportSettings().getFtpReportTransportSettings().getFtpSettings();
    }

    private TransportSettings getTransportSettings() {
        // Looks the project up on every call instead of caching it, so the settings always come
        // from the current project.
        return getProject().getSitemapSettings().getTransportSettings();
    }

    private WebsiteAuditorProject getProject() {
        return (WebsiteAuditorProject) getNotNullProvider(ProjectInfoProvider.class).getProject();
    }

    public StringKey getFTPStringKey() {
        // A new key object is built on each call from the decoded static string.
        return new WebsiteAuditorStringKey(FTP_STRING_KEY);
    }

    /** The transport's settings are on the card shown: its input is checked and taken with the panel's. */
    @Override
    protected void collectData() throws Exception {
        // Cards that are not PanelControllers are skipped, so their input is not accepted here.
        if (cardController.getActiveController() instanceof PanelController) {
            ((PanelController) cardController.getActiveController()).acceptInput();
        }
    }
}

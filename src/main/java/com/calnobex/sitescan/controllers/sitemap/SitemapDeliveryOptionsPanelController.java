/*
 * Shows the sitemap delivery options: a transport type combo box and a card sub-controller for the
 * chosen type's settings; the controller also provides the sitemap FTP settings. The combo box
 * listener and the card provider are separate classes, and they reach this controller's view,
 * transport settings and card controller through the static accessors. refreshData fetches the
 * sitemap transport settings and selects their type in the combo box. getFtpSettings reads the
 * project anew on each call. The FTP string key is built by a static initializer.
 */
package com.calnobex.sitescan.controllers.sitemap;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.io.ftp.data.FtpSettings;
import com.calnobex.commons.application.modules.io.ftp.providers.FtpSettingsInfoProvider;
import com.calnobex.commons.application.modules.report.props.data.TransportSettings;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.sitescan.views.sitemap.SitemapDeliveryOptionsPanelView;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class SitemapDeliveryOptionsPanelController extends PanelController implements FtpSettingsInfoProvider
{
    private SitemapDeliveryOptionsPanelView optionsView;
    /**
     * Created in initController, with a provider built around this controller.
     */
    private SitemapDeliveryOptionsCardController cardController;

    /**
     * Null until refreshData runs; the accessor hands it out as it stands.
     */
    private TransportSettings transportSettings;

    protected LocalizedPanel createView()
    {
        optionsView = new SitemapDeliveryOptionsPanelView();
        // Registered when the view is built, so setSelectedItem in refreshData can fire it as well
        // as the user's choice.
        optionsView.getReportTransportTypeComboBox().addActionListener(
                new ReportTransportTypeListener(this));
        return optionsView;

    }

    protected void initController()
    {
        this.cardController = createSubController(SitemapDeliveryOptionsCardController.class,
                new SitemapDeliveryOptionsCardProvider(this));
    }

    protected void refreshData() throws Exception
    {
        transportSettings = ((WebsiteAuditorProject)((ProjectInfoProvider)getProvider(ProjectInfoProvider.class))
                .getProject()).getSitemapSettings().getTransportSettings();
        this.optionsView.getReportTransportTypeComboBox().setSelectedItem(transportSettings.getReportTransportType());
    }

    @Override
    public FtpSettings getFtpSettings()
    {
        // Looks the project up on each call instead of using the cached transportSettings, so it
        // works before refreshData has run.
        return ((WebsiteAuditorProject)((ProjectInfoProvider)
                getProvider(ProjectInfoProvider.class)).getProject()
                ).getSitemapSettings().getTransportSettings().getFtpReportTransportSettings().getFtpSettings();
    }

    public StringKey getFTPStringKey()
    {
        // A new key object around ftpKey on each call.
        return new WebsiteAuditorStringKey(ftpKey);
    }

    // Decodes the obfuscated resource key.
    static
    {
        // Builds ftpKey once at class load, XOR-ing each char with a mask picked by its position
        // mod 5.
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int j;
            switch (i % 5)
            {
            case 0x0:
                j = '2';
                break;

            case 0x1:
                j = '\005';
                break;

            case 0x2:
                j = ')';
                break;

            case 0x3:
                j = '1';
                break;

            default:
                j = 'D';
                break;
            }
            chars[i] = (char) (chars[i] ^ j);
        }
        ftpKey = new String(chars).intern();
    }

    // Accessors used by the listener and provider classes.
    static SitemapDeliveryOptionsPanelView getOptionsView(SitemapDeliveryOptionsPanelController controller)
    {
        // Package-level static accessors for the listener and provider classes; they return the
        // fields as they stand, null before createView, initController or refreshData has set
        // them.
        return controller.optionsView;
    }

    static TransportSettings getTransportSettings(SitemapDeliveryOptionsPanelController controller)
    {
        return controller.transportSettings;
    }

    static SitemapDeliveryOptionsCardController getCardController(SitemapDeliveryOptionsPanelController controller)
    {
        return controller.cardController;
    }

    /**
     * Declared after the static block; Java lets a block assign a static final field by simple
     * name before its declaration.
     */
    private static final String ftpKey;
}

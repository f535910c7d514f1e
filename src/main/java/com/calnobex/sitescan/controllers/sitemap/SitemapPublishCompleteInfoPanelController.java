/*
 * Fills the panel shown after a sitemap publish from SitemapInfoProvider and the project's sitemap
 * transport settings. createView builds the panel and attaches a listener to its notify button.
 * refreshData then picks the message and URL labels by transport type, or shows a red failure
 * message when the upload did not complete. The notify panel appears only for a transport other
 * than SAVE_TRANSPORT_TYPE, and only when hasNotifiableSearchEngine finds a selected search engine
 * of a listed major type.
 */
package com.calnobex.sitescan.controllers.sitemap;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.report.props.data.ReportTransportType;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.io.searchengine.searchengines.data.MajorSearchEngineType;
import com.calnobex.commons.io.searchengine.searchengines.data.SearchEngineType;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.sitescan.data.providers.SitemapInfoProvider;
import com.calnobex.sitescan.views.sitemap.SitemapPublishCompletePanelView;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.util.WebsiteAuditorApplicationParameters;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Color;
import java.net.URLDecoder;
import java.util.List;

public class SitemapPublishCompleteInfoPanelController extends PanelController {

    /**
     * Decoded at class load. The two encoding names go to URLDecoder.decode, which throws
     * UnsupportedEncodingException for an unknown charset, and that exception propagates out of
     * refreshData.
     */
    private static final String FTP_ENCODING = decode("");
    private static final String FTP_MESSAGE_PARAM = decode("");
    private static final String SAVE_MESSAGE_PARAM = decode("");
    private static final String SAVE_ENCODING = decode("");
    private static final String FTP_URL_PARAM = decode("");
    private static final String SAVE_URL_PARAM = decode("");
    private static final String UPLOAD_FAILED_KEY = decode("");

    /**
     * Base keys that createExtension extends with one fixed parameter holding the upload path or
     * URL.
     */
    public static final WebsiteAuditorStringKey FTP_UPLOAD_URL = new WebsiteAuditorStringKey(decode(""));
    public static final WebsiteAuditorStringKey FTP_UPLOAD_MESSAGE = new WebsiteAuditorStringKey(decode(""));
    public static final WebsiteAuditorStringKey SAVE_LOCAL_URL = new WebsiteAuditorStringKey(decode(""));
    public static final WebsiteAuditorStringKey SAVE_LOCAL_MESSAGE = new WebsiteAuditorStringKey(decode(""));


    /**
     * Assigned in createView; refreshData dereferences it, so the view must exist before data is
     * refreshed.
     */
    private SitemapPublishCompletePanelView completePanelView;


    /**
     * Static and shared by all instances; only membership is tested.
     */
    private static final List<MajorSearchEngineType.MajorType> majorSearchEngineTypes = new MajorSearchEngineTypeList();

    @Override
    protected LocalizedPanel createView() {
        this.completePanelView = new SitemapPublishCompletePanelView();
        this.completePanelView.getNotifySEButton().addActionListener(new NotifySEButtonListener(this));
        return completePanelView;
    }

    @Override
    protected void initController() {    }

    protected void refreshData() throws Exception {

        SitemapInfoProvider infoProvider = this.<SitemapInfoProvider>getProvider(SitemapInfoProvider.class);

        if (infoProvider.isUploadComplete()) {
            // The project must be a WebsiteAuditorProject, or the cast throws ClassCastException.
            ReportTransportType transportType = ((WebsiteAuditorProject)getProvider(ProjectInfoProvider.class).getProject())
                    .getSitemapSettings().getTransportSettings().getReportTransportType();

            String uploadURL = infoProvider.getUploadURL();

            if (transportType == ReportTransportType.SAVE_TRANSPORT_TYPE) {
                // The message uses the decoded URL minus its first six characters, so
                // file:/C:/site/sitemap.xml becomes C:/site/sitemap.xml. A decoded value shorter
                // than six characters throws StringIndexOutOfBoundsException.
                this.completePanelView.getMessageLabel().setKey(
                        SAVE_LOCAL_MESSAGE.createExtension(
                                new StringKeyStorage.Fixed(SAVE_MESSAGE_PARAM,
                                        URLDecoder.decode(uploadURL, SAVE_ENCODING).substring(6))));//  Remove file:/
                // The URL label keeps the undecoded URL, while the message shows the decoded form.
                this.completePanelView.getUrlLabel().setKey(SAVE_LOCAL_URL.createExtension(
                        new StringKeyStorage.Fixed(SAVE_URL_PARAM, uploadURL)));
                this.completePanelView.addNotifyPanel(false);
            } else {
                this.completePanelView.getMessageLabel().setKey(
                        FTP_UPLOAD_MESSAGE.createExtension(
                                new StringKeyStorage.Fixed(FTP_MESSAGE_PARAM,
                                        URLDecoder.decode(uploadURL, FTP_ENCODING))));
                this.completePanelView.getUrlLabel().setKey(FTP_UPLOAD_URL.createExtension(
                        new StringKeyStorage.Fixed(FTP_URL_PARAM, uploadURL)));
                // For any other transport, the notify panel depends on the selected search
                // engines.
                this.completePanelView.addNotifyPanel(hasNotifiableSearchEngine());
            }
            this.completePanelView.getUrlLabel().setVisible(true);
            // Resets the colour to black, undoing the red set when an earlier refresh found the
            // upload incomplete.
            this.completePanelView.getMessageLabel().setForeground(Color.BLACK);
        } else {
            // Failure hides the URL label and the notify panel and shows the failure key in red.
            this.completePanelView.getUrlLabel().setVisible(false);
            this.completePanelView.addNotifyPanel(false);
            this.completePanelView.getMessageLabel().setKey(new WebsiteAuditorStringKey(
                    UPLOAD_FAILED_KEY));
            this.completePanelView.getMessageLabel().setForeground(Color.RED);
        }
    }

    /**
     * Returns true on the first selected engine whose major type is in the list; an empty
     * selection gives false.
     */
    private boolean hasNotifiableSearchEngine() {
        for (SearchEngineType engineType : ((WebsiteAuditorApplicationParameters) getApplicationController().getParameters()).getUseSearchEngineList()) {
            if (majorSearchEngineTypes.contains(engineType.getMajorType().getMajorType()))
                return true;
        }
        return false;
    }

    // XORs each character with a repeating five-value sequence
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            // Index 0 XORs with 108, index 2 with 36, and indexes 4 and 9 with 45.
            switch (i % 5) {
                case 0:
                    mask = 108;
                    break;
                case 1:
                    mask = 125;
                    break;
                case 2:
                    mask = 36;
                    break;
                case 3:
                    mask = 66;
                    break;
                default:
                    mask = 45;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
}

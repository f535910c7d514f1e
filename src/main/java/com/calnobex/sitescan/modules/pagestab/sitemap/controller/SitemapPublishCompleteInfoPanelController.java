/*
 * Fills the panel shown after a sitemap publish. A static initializer unpacks seven strings into
 * an array and wraps four of them as message and URL keys. On refresh, the controller reads the
 * upload state from SitemapInfoProvider and the transport type from the project's sitemap
 * settings. It then picks the key pair, the labels' visibility and colour, and whether the search
 * engine notify panel is shown. That button moves the surrounding wizard to its next step.
 */
package com.calnobex.sitescan.modules.pagestab.sitemap.controller;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.report.props.data.ReportTransportType;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.mvc.controllers.wizard.WizardDialogController;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.searchengine.api.data.MajorSearchEngineType;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.sitescan.data.providers.SitemapInfoProvider;
import com.calnobex.sitescan.views.sitemap.SitemapPublishCompletePanelView;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.net.URLDecoder;
import java.util.List;

public class SitemapPublishCompleteInfoPanelController extends PanelController {

    /**
     * Entries 0, 1, 5 and 6 back the keys below; entry 2 is the failure message key; entries 3 and
     * 4 are the first argument of the fixed storages built in refreshData.
     */
    private final static String[] strings;
    private final static WebsiteAuditorStringKey saveUrlKey;
    private final static WebsiteAuditorStringKey urlKey;
    private final static WebsiteAuditorStringKey saveMessageKey;
    private final static WebsiteAuditorStringKey messageKey;
    /**
     * Major types that count as preferred when deciding whether to offer the notify panel.
     */
    private final static List<MajorSearchEngineType.MajorType> majorSearchEngines;

    static {
        String[] decoded = new String[7];
        // the first argument after the packed text is the length of its first segment
        int count = unpack("", 40, 38, decoded, 0);
        // The second call starts writing at the count returned by the first, so the two packed
        // texts fill one array in sequence.
        unpack("", 44, 113, decoded, count);
        strings = decoded;
        saveUrlKey = new WebsiteAuditorStringKey(strings[1]);
        urlKey = new WebsiteAuditorStringKey(strings[5]);
        saveMessageKey = new WebsiteAuditorStringKey(strings[6]);
        messageKey = new WebsiteAuditorStringKey(strings[0]);
        majorSearchEngines = new MajorSearchEngineTypeList();
    }

    /**
     * Set in createView; refreshData depends on it, so the view must be created before any
     * refresh.
     */
    private SitemapPublishCompletePanelView view;

    /**
     * Splits packed text into length-prefixed segments and decodes each one into {@code out},
     * starting at {@code count}. Returns the number of filled entries.
     */
    private static int unpack(String packed, int firstLength, int key, String[] out, int count) {
        int index = 0;
        int length = firstLength;
        while (true) {
            // Math.min clamps both ends, so a segment running past the text is cut short instead
            // of throwing; the loop decodes before checking the end, so at least one entry is
            // always written.
            out[count++] = decode(packed.substring(Math.min(index, packed.length()), Math.min(index + length, packed.length())), key);
            index += length;
            if (index >= packed.length()) {
                return count;
            }
            // The character that follows a segment gives the next segment's length as its char
            // code. For example, with firstLength 3 the first segment is characters 0 to 2, the
            // char at index 3 gives the next length, and that segment starts at index 4.
            length = packed.charAt(index);
            index++;
        }
    }

    /**
     * Reverses the XOR encoding of one stored string.
     */
    private static String decode(String encoded, int key) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 54;
                    break;
                case 1:
                    mask = 55;
                    break;
                case 2:
                    mask = 58;
                    break;
                case 3:
                    mask = 20;
                    break;
                case 4:
                    mask = 78;
                    break;
                case 5:
                    mask = 125;
                    break;
                default:
                    mask = 101;
                    break;
            }
            // Same per-position scheme as above, but the caller supplies the key combined with the
            // seven-step mask.
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }

    @Override
    protected LocalizedPanel createView() {
        this.view = new SitemapPublishCompletePanelView();

        // The cast requires the window controller to be a WizardDialogController; any other type
        // throws ClassCastException when the button is pressed.
        view.getNotifySEButton().addActionListener(new ErrorProofActionListener() {
            @Override
            public void actionPerformedProofed(ActionEvent e) {
                ((WizardDialogController) getWindowController()).showNext();
            }
        });

        return view;
    }

    @Override
    protected void initController() {
    }

    @Override
    protected void refreshData() throws Exception {
        SitemapInfoProvider provider = getProvider(SitemapInfoProvider.class);
        // The assert runs only when assertions are enabled; without it a missing provider fails
        // with a NullPointerException on the next call.
        assert provider != null;
        if(provider.isUploadComplete()){
            ReportTransportType reportTransportType = getWebsiteProject().getSitemapSettings().getTransportSettings().getReportTransportType();
            String uploadURL = provider.getUploadURL();
            if (reportTransportType == ReportTransportType.SAVE_TRANSPORT_TYPE) {
                // URLDecoder.decode can throw UnsupportedEncodingException, which refreshData
                // passes on. substring(6) drops the first six characters of the decoded URL and
                // throws if it is shorter.
                view.getMessageLabel().setKey(saveMessageKey.createExtension(new StringKeyStorage.Fixed(strings[3], URLDecoder.decode(uploadURL, StringUtil.UTF_8_ENC).substring(6))));
                view.getUrlLabel().setKey(saveUrlKey.createExtension(new StringKeyStorage.Fixed(strings[4], uploadURL)));
                // No notify panel is offered when the sitemap was saved rather than sent.
                view.addNotifyPanel(false);
            } else {
                view.getMessageLabel().setKey(messageKey.createExtension(new StringKeyStorage.Fixed(strings[4], URLDecoder.decode(uploadURL, StringUtil.UTF_8_ENC))));
                view.getUrlLabel().setKey(urlKey.createExtension(new StringKeyStorage.Fixed(strings[4], uploadURL)));
                // Notification is offered only when the project uses at least one of the major
                // search engines.
                view.addNotifyPanel(usesPreferredSearchEngine());
            }
            view.getUrlLabel().setVisible(true);
            view.getMessageLabel().setForeground(Color.BLACK);
        } else {
            view.getUrlLabel().setVisible(false);
            view.addNotifyPanel(false);
            view.getMessageLabel().setKey(new WebsiteAuditorStringKey(strings[2]));
            // A failed upload hides the URL and shows the failure message in red; the success
            // branch resets the colour to black.
            view.getMessageLabel().setForeground(Color.RED);
        }
    }

    private boolean usesPreferredSearchEngine() {
        WebsiteAuditorProject project = getWebsiteProject();
        for (SearchEngineType searchEngineType : project.getUseSearchEngineList()) {
            // The nested getMajorType calls reduce each engine to its major type, which contains
            // compares by equals. A project that uses no Google, Bing or Yahoo engine returns
            // false.
            if (majorSearchEngines.contains(searchEngineType.getMajorType().getMajorType())) {
                return true;
            }
        }
        return false;
    }

    private WebsiteAuditorProject getWebsiteProject() {
        ProjectInfoProvider provider = getProvider(ProjectInfoProvider.class);
        assert provider != null;
        // The cast assumes the provider's project is a WebsiteAuditorProject.
        return (WebsiteAuditorProject) provider.getProject();
    }


}

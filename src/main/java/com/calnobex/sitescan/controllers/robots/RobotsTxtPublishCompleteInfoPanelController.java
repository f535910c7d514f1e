/*
 * Shows the outcome of publishing robots.txt once the publish step ends. refreshData asks
 * RobotsTxtPublishProvider whether the upload completed. On success it reads the project's robots
 * transport type and fills the message and URL labels with string keys that carry the upload URL.
 * On failure it hides the URL label and shows the message in red. createView must run before
 * refreshData, because only it sets completePanelView; the static initializer fills keys and the
 * four key constants before any instance exists.
 */
package com.calnobex.sitescan.controllers.robots;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.report.props.data.ReportTransportType;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.sitescan.data.providers.RobotsTxtPublishProvider;
import com.calnobex.sitescan.views.robots.RobotsTxtPublishCompletePanelView;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Color;
import java.net.URLDecoder;

public class RobotsTxtPublishCompleteInfoPanelController extends PanelController {

    /**
     * Assigned once in the static initializer from res[2]; used as the URL label key when the
     * transport type is save.
     */
    public static final WebsiteAuditorStringKey SAVE_LOCAL_URL;
    public static final WebsiteAuditorStringKey FTP_UPLOAD_URL;

    /**
     * Assigned from res[4]; used as the message label key for the save transport type.
     */
    public static final WebsiteAuditorStringKey SAVE_LOCAL_MESSAGE;
    public static final WebsiteAuditorStringKey FTP_UPLOAD_MESSAGE;

    /**
     * Set only by createView, so it is null until the framework builds the view.
     */
    private RobotsTxtPublishCompletePanelView completePanelView;

    @Override
    protected LocalizedPanel createView() {
        completePanelView = new RobotsTxtPublishCompletePanelView();
        return completePanelView;
    }

    @Override
    protected void initController() {

    }

    @Override
    protected void refreshData() throws Exception {
        RobotsTxtPublishProvider provider = getProvider(RobotsTxtPublishProvider.class);

        // The message key and colour are set in both branches, so repeated refreshes always
        // overwrite the previous state.
        if(provider.isUploadComplete()) {
            ProjectInfoProvider projectInfoProvider = getProvider(ProjectInfoProvider.class);
            WebsiteAuditorProject project = (WebsiteAuditorProject) projectInfoProvider.getProject();

            ReportTransportType type = project.getRobotsTransportSettings().getReportTransportType();

            String url = provider.getUploadURL();
            // Any transport type other than SAVE_TRANSPORT_TYPE takes the FTP branch.
            if(type == ReportTransportType.SAVE_TRANSPORT_TYPE) {
                // The message shows the URL-decoded upload URL with its first six characters
                // removed by substring(6). Decoding turns "a%20b" into "a b". A decoded URL
                // shorter than six characters makes substring throw
                // StringIndexOutOfBoundsException, which leaves refreshData through its throws
                // clause.
                completePanelView.getMessageLabel().setKey(SAVE_LOCAL_MESSAGE.createExtension(new StringKeyStorage.Fixed(keys[1], URLDecoder.decode(url, StringUtil.UTF_8_ENC).substring(6))));
                // The URL label receives the raw, undecoded URL, unlike the message above it.
                completePanelView.getUrlLabel().setKey(SAVE_LOCAL_URL.createExtension(new StringKeyStorage.Fixed(keys[6], url)));
            } else {
                // The FTP message uses the whole decoded URL, with nothing trimmed.
                completePanelView.getMessageLabel().setKey(FTP_UPLOAD_MESSAGE.createExtension(new StringKeyStorage.Fixed(keys[6], URLDecoder.decode(url, StringUtil.UTF_8_ENC))));
                completePanelView.getUrlLabel().setKey(FTP_UPLOAD_URL.createExtension(new StringKeyStorage.Fixed(keys[6], url)));
            }
            // The failure branch hides this label and turns the message red, so success must
            // restore both when a later refresh follows a failed one.
            completePanelView.getUrlLabel().setVisible(true);
            completePanelView.getMessageLabel().setForeground(Color.BLACK);


        } else {
            completePanelView.getUrlLabel().setVisible(false);
            completePanelView.getMessageLabel().setKey(new WebsiteAuditorStringKey(keys[0]));
            completePanelView.getMessageLabel().setForeground(Color.RED);
        }
    }

    static {
        // Holds seven entries; writing more than seven chunks would throw
        // ArrayIndexOutOfBoundsException at res_index++.
        String[] res = new String[7];
        int res_index = 0;
        String res_str = "";
        int res_len = res_str.length();
        // Length of the next chunk. It starts at 32 for the first part and is then read from the
        // character just before each following chunk.
        int res_mode = ' ';
        int res_pos = -1;
        int res_lim = 64;
        // keys are packed in two parts; each chunk after the first is prefixed by its length
        boolean secondPart = false;
        // Walks res_str chunk by chunk. With pos -1 the first pass reads [0,32) and moves pos to
        // 32. If 32 is below the length, charAt(32) becomes the next length and the next pass
        // reads from 33.
        for (; ; ) {
            res_pos++;
            String chunk = res_str.substring(Math.min(res_pos, res_len), Math.min(res_pos + res_mode, res_len));
            char ac[] = chunk.toCharArray();
            int k = 0;
            while (k < ac.length) {
                char c1;
                // The mask value repeats every seven characters; position 6 falls through to
                // default.
                switch (k % 7) {
                    case 0: // '\0'
                        c1 = 'j';
                        break;

                    case 1: // '\001'
                        c1 = '1';
                        break;

                    case 2: // '\002'
                        c1 = 'M';
                        break;

                    case 3: // '\003'
                        c1 = 'p';
                        break;

                    case 4: // '\004'
                        c1 = '\n';
                        break;

                    case 5: // '\005'
                        c1 = '\030';
                        break;

                    default:
                        c1 = 'j';
                        break;
                }
                // Each character is XORed with both res_lim and the position mask; res_lim differs
                // between the two parts.
                ac[k] = (char) (ac[k] ^ res_lim ^ c1);
                k++;
            }

            // Interned, so equal decoded strings share one instance.
            String s = (new String(ac)).intern();
            res[res_index++] = s;
            if ((res_pos += res_mode) < res_len) {
                res_mode = res_str.charAt(res_pos);
                continue;
            }
            if (secondPart) {
                break;
            }
            // When the first part runs out, the loop restarts on the second part with initial
            // length 37 and res_lim 8. secondPart makes the next exhaustion end the loop.
            res_str = "";
            res_len = res_str.length();
            res_mode = 37;
            res_pos = -1;
            res_lim = 8;
            secondPart = true;
        }
        // keys is declared below this block; Java allows the static final to be assigned here
        // because this is its only assignment.
        keys = res;
        SAVE_LOCAL_URL = new WebsiteAuditorStringKey(res[2]);
        FTP_UPLOAD_URL = new WebsiteAuditorStringKey(res[3]);
        SAVE_LOCAL_MESSAGE = new WebsiteAuditorStringKey(res[4]);
        FTP_UPLOAD_MESSAGE = new WebsiteAuditorStringKey(res[5]);
    }

    /**
     * keys[0] is the failure message key; keys[1] and keys[6] name the fixed entries attached to
     * extended keys; keys[2] to keys[5] back the public constants.
     */
    private static final String keys[];
}

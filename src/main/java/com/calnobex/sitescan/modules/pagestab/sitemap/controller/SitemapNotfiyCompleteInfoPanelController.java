/*
 * Shows a single info label whose text key depends on whether the sitemap info provider reports
 * notify-complete, choosing between two keys from a table decoded once when the class loads.
 */
package com.calnobex.sitescan.modules.pagestab.sitemap.controller;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.sitescan.data.providers.SitemapInfoProvider;
import com.calnobex.sitescan.views.sitemap.SitemapNotifyCompletePanelView;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class SitemapNotfiyCompleteInfoPanelController extends PanelController {

    private SitemapNotifyCompletePanelView panelView;

    @Override
    protected LocalizedPanel createView() {
        panelView = new SitemapNotifyCompletePanelView();
        return panelView;
    }

    protected void initController() {
    }

    protected void refreshData() throws Exception {
        SitemapInfoProvider provider = getProvider(SitemapInfoProvider.class);
        // Index 1 is used when notify-complete is set, index 0 otherwise; the table has exactly
        // two slots.
        panelView.getInfoLabel().setKey(provider.isNotifyComplete() ? new WebsiteAuditorStringKey(stringKeys[1]) : new WebsiteAuditorStringKey(stringKeys[0]));
    }

    private static final String[] stringKeys;

    // Decodes the encoded string table: chunks prefixed by their length, each char XORed with a rotating key.
    static {
        // One slot per decoded chunk; more than two chunks would overflow this array.
        String[] keys = new String[2];
        int count = 0;
        String encoded = "";
        int encodedLength = encoded.length();
        // The first chunk's length comes from this initial char; later lengths are read from the
        // char just before each chunk.
        char chunkLength = '+';
        int offset = -1;
        while (true) {
            // Steps past the length char so the substring starts at the chunk's first char.
            offset++;
            char[] chars = encoded.substring(Math.min(offset, encoded.length()), Math.min(offset + chunkLength, encoded.length())).toCharArray();
            int index = 0;
            while (index < chars.length) {
                int key;
                switch (index % 7) {
                    case 0:
                        key = 14;
                        break;
                    case 1:
                        key = 26;
                        break;
                    case 2:
                        key = 50;
                        break;
                    case 3:
                        key = 6;
                        break;
                    case 4:
                        key = 64;
                        break;
                    case 5:
                        key = 7;
                        break;
                    default:
                        key = 15;
                        break;
                }
                // XOR is its own inverse, so this mask reverses one applied the same way.
                chars[index] = (char) (chars[index] ^ (31 ^ key));
                index++;
            }
            keys[count++] = new String(chars).intern();
            offset += chunkLength;
            if (offset >= encodedLength) {
                break;
            }
            // The char after the chunk just read is the length of the next one.
            chunkLength = encoded.charAt(offset);
        }
        stringKeys = keys;
    }
}

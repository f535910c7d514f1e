/*
 * Hosts the priority panel in an OK/Cancel dialog of set size and carries the pages whose sitemap
 * priority is being edited. Its title key and second constructor argument come from a string table
 * built in the static initializer.
 */
package com.calnobex.sitescan.modules.pagestab.sitemap.controller;

import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.mvc.controllers.OkCancelDialogController;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.List;

public class SetPriorityDialogController extends OkCancelDialogController {

    public SetPriorityDialogController() {
        // strings is already filled by the static block here, because static initialization
        // finishes before any constructor runs.
        super(null, new WebsiteAuditorStringKey(strings[0]),
                SetPriorityDialogController.strings[1]);
    }

    @Override
    protected void initController() {
        setContentPane(SetPriorityPanelController.class);
    }

    @Override
    protected void refreshData() {
    }

    @Override
    protected void viewCreated(LocalizedDialog dialog) {
        dialog.setSize(SCALED_500_X_260);
    }

    /**
     * Must be set by the caller before the dialog refreshes, since SetPriorityPanelController
     * reads it in its own refreshData.
     */
    private List<WebsiteAuditorPage> pages;

    public void setPages(List<WebsiteAuditorPage> pages) {
        this.pages = pages;
    }

    public List<WebsiteAuditorPage> getPages() {
        return pages;
    }

    private static final String[] strings;

    // decodes the obfuscated string table
    static {
        String encoded = "";
        String[] decoded = new String[2];
        int count = 0;
        int partLength = 21;
        int offset = -1;
        // The table is split into segments. The first is 21 chars long, and each later segment's
        // length is the char right after the previous segment, which the increment at the top of
        // the loop skips.
        while (true) {
            offset++;
            char[] chars = encoded.substring(Math.min(offset, encoded.length()), Math.min(offset + partLength, encoded.length())).toCharArray();
            int index = 0;
            while (index < chars.length) {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 61;
                        break;
                    case 1:
                        mask = 113;
                        break;
                    case 2:
                        mask = 102;
                        break;
                    case 3:
                        mask = 123;
                        break;
                    case 4:
                        mask = 91;
                        break;
                    case 5:
                        mask = 123;
                        break;
                    default:
                        mask = 61;
                        break;
                }
                // Each char is XORed with 57 combined with a key picked by its position modulo 7.
                chars[index] = (char) (chars[index] ^ (57 ^ mask));
                index++;
            }
            // decoded has room for two entries, so the table can hold at most two segments.
            decoded[count++] = new String(chars).intern();
            offset += partLength;
            if (offset >= encoded.length()) {
                break;
            }
            partLength = encoded.charAt(offset);
        }
        strings = decoded;
    }
}

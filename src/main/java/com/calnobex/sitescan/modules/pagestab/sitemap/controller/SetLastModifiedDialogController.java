/*
 * Controller for an OK/Cancel dialog that shows a SetLastModifiedPanelController as its content
 * pane at a fixed scaled size of 400 by 320. Callers hand it a list of pages through the setter,
 * and other code can read the same list back. Its two text values come from a string table that a
 * static initializer fills once, before any constructor runs.
 */
package com.calnobex.sitescan.modules.pagestab.sitemap.controller;

import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.mvc.controllers.OkCancelDialogController;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.List;

public class SetLastModifiedDialogController extends OkCancelDialogController {
    /**
     * Stays null until setSelectedPages is called.
     */
    private List<WebsiteAuditorPage> selectedPages;

    public SetLastModifiedDialogController() {
        // Takes entry 1 of the table as a string key and entry 0 as a plain string.
        super(null, new WebsiteAuditorStringKey(strings[1]),
                SetLastModifiedDialogController.strings[0]);
    }

    @Override
    protected void initController() {
        setContentPane(SetLastModifiedPanelController.class);
    }

    @Override
    protected void viewCreated(LocalizedDialog dialog) {
        dialog.setSize(SCALED_400_X_320);
    }

    @Override
    protected void refreshData() {

    }

    public List<WebsiteAuditorPage> getSelectedPages() {
        return selectedPages;
    }

    /**
     * The list is kept by reference, not copied, so later changes the caller makes to it show
     * through getSelectedPages.
     */
    public void setSelectedPages(List<WebsiteAuditorPage> selectedPages) {
        this.selectedPages = selectedPages;
    }

    private static final String[] strings;

    // decodes the obfuscated string table
    static {
        String encoded = "";
        String[] decoded = new String[2];
        int count = 0;
        // Only the first segment has a fixed length; each later length is read from the character
        // just after the previous segment.
        int partLength = 21;
        int offset = -1;
        while (true) {
            offset++;
            char[] chars = encoded.substring(Math.min(offset, encoded.length()), Math.min(offset + partLength, encoded.length())).toCharArray();
            int index = 0;
            while (index < chars.length) {
                int mask;
                // The key repeats every seven characters and restarts at each segment.
                switch (index % 7) {
                    case 0:
                        mask = 64;
                        break;
                    case 1:
                        mask = 81;
                        break;
                    case 2:
                        mask = 65;
                        break;
                    case 3:
                        mask = 58;
                        break;
                    case 4:
                        mask = 85;
                        break;
                    case 5:
                        mask = 102;
                        break;
                    default:
                        mask = 15;
                        break;
                }
                // Each character is XORed with 95 ^ mask, and applying the same XOR twice gives
                // back the input.
                chars[index] = (char) (chars[index] ^ (95 ^ mask));
                index++;
            }
            decoded[count++] = new String(chars).intern();
            offset += partLength;
            if (offset >= encoded.length()) {
                break;
            }
            // The loop's offset++ then steps past this length character to the next segment.
            partLength = encoded.charAt(offset);
        }
        strings = decoded;
    }
}

/*
 * Sets up a list-parameter split pane for bold elements: the constructor passes a localized string
 * key, getTAG picks the BOLD report tag, and the table factory returns a bold-specific list table.
 * The key text is built at class load by XORing each char of a literal with one of five masks,
 * chosen by its position modulo 5.
 */
package com.calnobex.websiteauditor.controllers;

import com.calnobex.websiteauditor.data.HTMLElement;
import com.calnobex.websiteauditor.data.WebsiteAuditorReportData$TAG;
import com.calnobex.websiteauditor.gui.BoldParameterListTable;
import com.calnobex.websiteauditor.gui.HTMLListParameterListTable;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class BoldPanelController extends HTMLListParameterSplitPaneController {
    private static final String KEY;

    // XOR-decodes the obfuscated key literal
    static {
        char[] chars = "".toCharArray();
        int i = 0;
        do {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 49;
                    break;
                case 1:
                    mask = 93;
                    break;
                case 2:
                    mask = 116;
                    break;
                case 3:
                    mask = 116;
                    break;
                default:
                    mask = 8;
                    break;
            }
            // This class has its own five masks (49, 93, 116, 116, 8), which repeat every five
            // chars; position 6, for example, uses 93.
            chars[i] = (char) (chars[i] ^ mask);
            i++;
        } while (i < chars.length);
        KEY = new String(chars).intern();
    }

    public BoldPanelController() {
        // KEY is already set here, because the static initializer finishes before the first
        // constructor runs.
        super(new WebsiteAuditorStringKey(KEY));
    }

    protected WebsiteAuditorReportData$TAG getTAG() {
        return WebsiteAuditorReportData$TAG.BOLD;
    }

    protected HTMLListParameterListTable<? extends HTMLElement> getHTMLListParameterListTable() {
        // Returns a new table on every call, so no two callers share one table instance.
        return new BoldParameterListTable();
    }
}

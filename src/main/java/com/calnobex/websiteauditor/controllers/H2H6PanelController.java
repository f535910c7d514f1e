/*
 * Sets up a list-parameter split pane for H2 to H6 heading elements: the constructor passes a
 * localized string key, getTAG picks the H2H6 report tag, and the table factory returns a matching
 * list table. The key text is built at class load by XORing each char of a literal with one of
 * five masks, chosen by its position modulo 5.
 */
package com.calnobex.websiteauditor.controllers;

import com.calnobex.websiteauditor.data.HTMLElement;
import com.calnobex.websiteauditor.data.WebsiteAuditorReportData$TAG;
import com.calnobex.websiteauditor.gui.H2H6ParameterListTable;
import com.calnobex.websiteauditor.gui.HTMLListParameterListTable;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class H2H6PanelController extends HTMLListParameterSplitPaneController {
    private static final String KEY;

    // XOR-decodes the obfuscated key literal
    static {
        char[] chars = "".toCharArray();
        int i = 0;
        do {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 111;
                    break;
                case 1:
                    mask = 43;
                    break;
                case 2:
                    mask = 120;
                    break;
                case 3:
                    mask = 49;
                    break;
                default:
                    mask = 59;
                    break;
            }
            // This class uses the masks 111, 43, 120, 49 and 59, repeating every five chars;
            // position 8, for example, uses 49.
            chars[i] = (char) (chars[i] ^ mask);
            i++;
        } while (i < chars.length);
        KEY = new String(chars).intern();
    }

    public H2H6PanelController() {
        // KEY is already set here, because the static initializer finishes before the first
        // constructor runs.
        super(new WebsiteAuditorStringKey(KEY));
    }

    protected WebsiteAuditorReportData$TAG getTAG() {
        return WebsiteAuditorReportData$TAG.H2H6;
    }

    protected HTMLListParameterListTable<? extends HTMLElement> getHTMLListParameterListTable() {
        // Returns a new table on every call, so no two callers share one table instance.
        return new H2H6ParameterListTable();
    }
}

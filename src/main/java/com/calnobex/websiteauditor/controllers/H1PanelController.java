/*
 * Sets up a list-parameter split pane for H1 elements: the constructor passes a localized string
 * key, getTAG picks the H1 report tag, and the table factory returns an H1-specific list table.
 * The key text is built at class load by XORing each char of a literal with one of five masks,
 * chosen by its position modulo 5.
 */
package com.calnobex.websiteauditor.controllers;

import com.calnobex.websiteauditor.data.HTMLElement;
import com.calnobex.websiteauditor.data.WebsiteAuditorReportData$TAG;
import com.calnobex.websiteauditor.gui.H1ParameterListTable;
import com.calnobex.websiteauditor.gui.HTMLListParameterListTable;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class H1PanelController extends HTMLListParameterSplitPaneController {
    private static final String KEY;

    // XOR-decodes the obfuscated key literal
    static {
        char[] chars = "".toCharArray();
        int i = 0;
        do {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 78;
                    break;
                case 1:
                    mask = 1;
                    break;
                case 2:
                    mask = 16;
                    break;
                case 3:
                    mask = 20;
                    break;
                default:
                    mask = 81;
                    break;
            }
            // This class uses the masks 78, 1, 16, 20 and 81, repeating every five chars; position
            // 5, for example, wraps back to 78.
            chars[i] = (char) (chars[i] ^ mask);
            i++;
        } while (i < chars.length);
        KEY = new String(chars).intern();
    }

    public H1PanelController() {
        // KEY is already set here, because the static initializer finishes before the first
        // constructor runs.
        super(new WebsiteAuditorStringKey(KEY));
    }

    protected WebsiteAuditorReportData$TAG getTAG() {
        return WebsiteAuditorReportData$TAG.H1;
    }

    protected HTMLListParameterListTable<? extends HTMLElement> getHTMLListParameterListTable() {
        // Returns a new table on every call, so no two callers share one table instance.
        return new H1ParameterListTable();
    }
}

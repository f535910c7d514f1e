/*
 * Binds the H2H6 heading group to a list-parameter pane by supplying HTMLTag.H2H6 and an
 * H2H6ParameterListTable around this controller. Its string key is held in h2h6Key, which the
 * static block decodes before any instance is built.
 */
package com.calnobex.websiteauditor.controllers.page;

import com.calnobex.htmlparser.data.HTMLTag;
import com.calnobex.htmlparser.htmlelements.HTMLElement;
import com.calnobex.websiteauditor.gui.H2H6ParameterListTable;
import com.calnobex.websiteauditor.gui.HTMLListParameterListTable;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class H2H6PanelController extends HTMLListParameterPaneController {
    /**
     * Filled once at class load; the constructor wraps it in a WebsiteAuditorStringKey.
     */
    private static final String h2h6Key;

    public H2H6PanelController() {
        super(new WebsiteAuditorStringKey(h2h6Key));
    }

    @Override
    protected HTMLTag getTag() {
        return HTMLTag.H2H6;
    }

    @Override
    protected HTMLListParameterListTable<? extends HTMLElement> createListTable() {
        return new H2H6ParameterListTable(this);
    }

    // Decodes an obfuscated string literal with a rolling XOR key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        // Each character is XORed with a key picked by index mod 5; index 9, for example, reaches
        // the default branch and uses 112.
        while (index < chars.length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 81;
                    break;
                case 1:
                    key = 127;
                    break;
                case 2:
                    key = 47;
                    break;
                case 3:
                    key = 109;
                    break;
                default:
                    key = 112;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        // The result is interned, so repeated decodes of equal text give one shared object.
        return new String(chars).intern();
    }

    static {
        h2h6Key = decode("");
    }
}

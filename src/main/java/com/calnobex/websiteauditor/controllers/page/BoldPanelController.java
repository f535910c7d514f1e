/*
 * Binds the bold HTML tag to a list-parameter pane by supplying HTMLTag.BOLD and a
 * BoldParameterListTable built around this controller. Its string key comes from boldKey, which
 * the static block fills before any instance exists.
 */
package com.calnobex.websiteauditor.controllers.page;

import com.calnobex.htmlparser.data.HTMLTag;
import com.calnobex.htmlparser.htmlelements.HTMLElement;
import com.calnobex.websiteauditor.gui.BoldParameterListTable;
import com.calnobex.websiteauditor.gui.HTMLListParameterListTable;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class BoldPanelController extends HTMLListParameterPaneController {
    /**
     * Set once by decode at class load and wrapped in a WebsiteAuditorStringKey for the
     * superclass.
     */
    private static final String boldKey;

    public BoldPanelController() {
        super(new WebsiteAuditorStringKey(boldKey));
    }

    @Override
    protected HTMLTag getTag() {
        return HTMLTag.BOLD;
    }

    @Override
    protected HTMLListParameterListTable<? extends HTMLElement> createListTable() {
        return new BoldParameterListTable(this);
    }

    // Decodes an obfuscated string literal with a rolling XOR key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        // Each character is XORed with one of five keys chosen by its position mod 5; position 6,
        // for example, falls in case 1 and uses 54.
        while (index < chars.length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 16;
                    break;
                case 1:
                    key = 54;
                    break;
                case 2:
                    key = 92;
                    break;
                case 3:
                    key = 109;
                    break;
                default:
                    key = 35;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        // The decoded characters are returned as an interned, pooled string.
        return new String(chars).intern();
    }

    static {
        boldKey = decode("");
    }
}
